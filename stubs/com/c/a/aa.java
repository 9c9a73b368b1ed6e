package com.c.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the attribution SDK's install-referrer receiver: keeps the referrer for the tracker. */
public class aa extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String value = intent == null ? null : intent.getStringExtra("referrer");
        if (value != null) ai.referrer = value;
    }
}
