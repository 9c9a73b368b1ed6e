/*
 * Stand-in for the attribution SDK's install-referrer receiver; the SDK reports nowhere, so the referrer is
 * not kept.
 */
package com.c.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class aa extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
