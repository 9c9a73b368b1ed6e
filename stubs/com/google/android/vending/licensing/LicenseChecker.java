/*
 * Stand-in for Google Play licensing's LicenseChecker and the licence server behind it. This server
 * ALWAYS refuses: every check answers dontAllow(Policy.NOT_LICENSED), whatever the key, policy or
 * settings. The answer arrives later on the main looper, as the real check answers asynchronously.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    /** No answer reaches a checker's callback after onDestroy. */
    public synchronized void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
