/*
 * Receives each result code that EventTracker forwards from reconnect jobs.
 */
package tv.telvaza.iptv.android.access;

import tv.telvaza.iptv.android.model.ResultCode;

public interface ConnectionStateListener {
    void onStateChanged(ResultCode result);
}
