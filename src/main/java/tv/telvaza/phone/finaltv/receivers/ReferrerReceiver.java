/*
 * Hands each received broadcast, with its context and intent unchanged, to a newly created aa.
 */
package tv.telvaza.phone.finaltv.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.c.a.aa;

public class ReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A new aa is built for every broadcast rather than kept in a field.
        new aa().onReceive(context, intent);
    }
}
