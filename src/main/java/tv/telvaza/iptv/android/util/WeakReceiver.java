/*
 * Base broadcast receiver that holds its target weakly, so get() returns null once the target has
 * been collected.
 */
package tv.telvaza.iptv.android.util;

import android.content.BroadcastReceiver;

import java.lang.ref.WeakReference;

public abstract class WeakReceiver<T> extends BroadcastReceiver {

    private WeakReference<T> reference;

    public WeakReceiver(T context) {
        reference = new WeakReference<>(context);
    }

    public T get() {
        return reference.get();
    }

}
