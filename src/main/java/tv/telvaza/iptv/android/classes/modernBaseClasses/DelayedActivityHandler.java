/*
 * Calls onDelayedInit on the activity it was built with when any message arrives, and skips the
 * call when get() yields null.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.os.Message;

import tv.telvaza.iptv.android.util.WeakHandler;

class DelayedActivityHandler extends WeakHandler<BaseActivity> {

    public DelayedActivityHandler(BaseActivity Object) {
        super(Object);
    }

    @Override
    public void handleMessage(Message msg) {
        if (get() != null)
            get().onDelayedInit();
    }
}
