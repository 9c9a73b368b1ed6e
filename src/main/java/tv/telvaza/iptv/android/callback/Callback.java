/*
 * Single-method hook that is called when an operation finishes, with no result.
 */
package tv.telvaza.iptv.android.callback;

public interface Callback {
    void onDone();
}
