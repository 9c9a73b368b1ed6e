/*
 * Result handler whose success callback does nothing, for jobs whose Boolean outcome is not
 * needed.
 */
package tv.telvaza.iptv.android.access;

import tv.telvaza.iptv.android.util.job.ResultHandler;

class IgnoringBooleanCallback extends ResultHandler<Boolean> {

    final EventTracker tracker;
    IgnoringBooleanCallback(EventTracker parent) {
        tracker = parent;
    }


    @Override
    protected void onSuccess(Boolean aBoolean) {

    }
}
