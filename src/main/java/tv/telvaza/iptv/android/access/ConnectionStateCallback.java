/*
 * Turns a reconnect job's result into EventTracker's connection state, sends a broadcast intent on
 * failure, and passes every final and interim result code on to the tracker's listeners.
 */
package tv.telvaza.iptv.android.access;

import android.content.Intent;

import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.util.job.ResultHandler;

class ConnectionStateCallback extends ResultHandler<ResultCode> {
    final EventTracker tracker;

    ConnectionStateCallback(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    protected void onSuccess(ResultCode resultCode) {
        // Any ResultCode other than SUCCESS marks the connection Failed; interim results through
        // onUpdate leave the state unchanged.
        tracker.state = resultCode == ResultCode.SUCCESS ? ConnectionState.Connect : ConnectionState.Failed;
        if ( tracker.state == ConnectionState.Failed ) {
            tracker.context.sendBroadcast(new Intent("tv.telvaza.iptv.android.access.failed"));
        }
        tracker.notifyListeners(resultCode);
    }

    @Override
    protected void onUpdate(ResultCode result, int icon) {
        super.onUpdate(result, icon);
        tracker.notifyListeners(result);
    }
}
