package tv.telvaza.iptv.android.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

    private WeakReference<T> reference;

    /**
     * Holds the target weakly so the handler does not keep it alive. get() returns null once it
     * is collected.
     */
    public WeakHandler(T context) {
        reference = new WeakReference<>(context);
    }

    public T get() {
        return reference.get();
    }

}
