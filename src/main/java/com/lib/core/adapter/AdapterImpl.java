/*
 * Wraps a Source in the Adapter marker type; the private constructor makes wrap the only way to
 * create one.
 */
package com.lib.core.adapter;

import com.lib.core.Source;

public class AdapterImpl implements Adapter {

    final Source source;

    private AdapterImpl(Source source) {
        this.source = source;
    }

    public static Adapter wrap(Source source) {

        return new AdapterImpl(source);
    }
}
