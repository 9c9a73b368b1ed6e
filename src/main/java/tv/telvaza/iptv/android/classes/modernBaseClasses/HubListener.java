/*
 * Receives each fragment that ListenerHub reports as added or removed.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

public interface HubListener {
    void onAdded(BaseFragment fragment);
    void onRemoved(BaseFragment fragment);
}
