/*
 * Drives the confirm-code countdown. Each message takes 1000 from the owner's remainingMillis and,
 * while the result is still zero or more, refreshes the text and posts the next message a second
 * later.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.os.Message;

import tv.telvaza.iptv.android.util.WeakHandler;

/**
 * One tick per second, subtracting 1000 ms from remainingMillis.
 */
class CountdownHandler extends WeakHandler<RegisterConfirmCodeFragment> {
    public CountdownHandler(RegisterConfirmCodeFragment owner) {
        super(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (get() == null)
            return;

        get().remainingMillis -= 1000;

        // Starting from 120000, the first message gives 119000. After 120 ticks the value reaches
        // 0, which is shown and enables resend. The next tick gives -1000 and the chain ends.
        if (get().remainingMillis >= 0) {
            get().updateCountdownText();

            // Dropping pending messages keeps a single chain of ticks, so the countdown never runs
            // at double speed.
            removeCallbacksAndMessages(null);

            sendEmptyMessageDelayed(0, 1000);
        }
    }
}
