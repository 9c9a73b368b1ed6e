/*
 * Untyped callback that reports either a success value or an error object.
 */
package tv.telvaza.iptv.android.callback;

public interface ResultCallback {

    void onSuccess(Object result);
    void onFailure(Object error);
}
