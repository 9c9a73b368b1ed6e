/*
 * Shares a video recommendation as text through the system share chooser, filling the entry's
 * source title into a fixed message template.
 */
package tv.telvaza.phone.finaltv.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import tv.telvaza.iptv.android.model.ChannelEntry;

public class ShareHelper {
    private static void shareText(Context context , String text){
        Intent shareIntent= new Intent("android.intent.action.SEND");
        shareIntent.setType("text/html");
        // The text is parsed as HTML before it is sent, so it goes out as styled text rather than
        // raw markup.
        shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
        context.startActivity(Intent.createChooser(shareIntent, "اشتراک با"));
    }
    public static void shareVideo(Context context , ChannelEntry album) {
        String template ="سلام، پیشنهاد می\u200cکنم ویدیوی «%s» رو حتماً در اپلیکیشن فینال ببین.\n\nwww.videoapp.example/app.apk";
        // The entry's source name fills the %s, so album and its source must be non-null.
        String shareText = String.format(template, album.getSource().getTitle());
        shareText(context, shareText);
    }

}
