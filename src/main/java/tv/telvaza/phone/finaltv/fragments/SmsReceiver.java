/*
 * Watches incoming SMS for RegisterConfirmCodeFragment. It joins the parts of each broadcast and,
 * when the body contains the marker text, fills codeInput with the value
 * TextFormat.parseLeadingDigits reads from the marker onward, passing 6 as its limit.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import tv.telvaza.iptv.android.util.TextFormat;
import tv.telvaza.iptv.android.util.WeakReceiver;

class SmsReceiver extends WeakReceiver<RegisterConfirmCodeFragment> {
    public SmsReceiver(RegisterConfirmCodeFragment owner) {
        super(owner);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (get() == null)
            return;

        Bundle bundle = intent.getExtras();

        if (bundle == null)
            return;

        String sender = null;
        // Starts empty rather than null, so the parts can be appended with += and an SMS with no
        // parts leaves the indexOf below working.
        String message = "";

        // Multi-part bodies are joined in order. Any failure, including a missing pdus extra,
        // leaves sender null and the SMS is ignored.
        try {
            Object[] pdus = (Object[]) bundle.get("pdus");
            SmsMessage[] smses = new SmsMessage[pdus.length];

            for (int i = 0; i < smses.length; i++) {
                smses[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                // Each part overwrites the sender, so the last part's address is kept. A non-null
                // sender shows that at least one part was read.
                sender = smses[i].getOriginatingAddress();
                message += smses[i].getMessageBody();
            }
        }
        catch (Exception e) {
            // unreadable messages are ignored
        }

        if (sender == null)
            return;

        // Messages without the marker are ignored, and codeInput keeps whatever it had.
        int index = message.indexOf("رمز عبور:");

        if (index > -1)
            get().codeInput.setText(String.valueOf(TextFormat.parseLeadingDigits(message.substring(index), 6)));
    }
}
