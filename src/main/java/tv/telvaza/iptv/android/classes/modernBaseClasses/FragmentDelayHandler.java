/*
 * Runs the fragment's onDelayedInit after the message posted by initFragment arrives, first
 * dropping any other queued messages and skipping the call unless the fragment is still added.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.os.Message;

import tv.telvaza.iptv.android.util.WeakHandler;

class FragmentDelayHandler extends WeakHandler<BaseFragment> {

    public FragmentDelayHandler(BaseFragment Object) {
        super(Object);
    }

    @Override
    public void handleMessage(Message msg) {
        removeCallbacksAndMessages(null);
        if (get() != null && get().isAdded()) {
            get().onDelayedInit();
        }
    }
}
