/*
 * Receives text for display; FileDownloader sends errors through showError.
 */
package tv.telvaza.iptv.android.util;

public interface MessageListener {

    void showMessage(String message);

    void showError(String message);
}
