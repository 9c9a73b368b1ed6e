/*
 * Callbacks that a host activity or fragment fires from its matching lifecycle methods, passing
 * itself as the host.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

public interface LifecycleListener {
    void onHostStart(Object host);

    void onHostStop(Object host);

    void onHostResume(Object host);

    void onHostPause(Object host);
}
