/*
 * Relays fragment add and remove events to a single HubListener and drops them when none is set;
 * getInstance returns the static instance field.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

public class ListenerHub {
    private static ListenerHub instance;
    private HubListener listener;

    public static ListenerHub getInstance() {
        return instance;
    }

    public void addCallback(BaseFragment fragment) {
        if (listener != null)
            listener.onAdded(fragment);
    }

    public void removeCallback(BaseFragment fragment) {
        if (listener != null)
            listener.onRemoved(fragment);
    }
}
