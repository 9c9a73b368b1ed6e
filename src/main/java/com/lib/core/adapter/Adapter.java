package com.lib.core.adapter;

/**
 * Marker interface with no methods; AdapterImpl.wrap is the only factory shown.
 */
public interface Adapter {
}
