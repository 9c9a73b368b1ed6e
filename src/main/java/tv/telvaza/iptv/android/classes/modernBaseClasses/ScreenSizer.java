/*
 * Sizes views relative to the display width of the activity given to init, and reports that width.
 * One shared instance is kept statically, and each init replaces it.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class ScreenSizer {
    private static ScreenSizer instance;
    private Activity activity;

    public ScreenSizer(Activity a) {
        activity = a;
    }

    public static ScreenSizer getInstance ( ) {
        return instance;
    }

    public static void init(Activity a) {
        instance = new ScreenSizer(a);
    }

    // Both dimensions are given as percentages of the screen width.
    public void setSize(View v, int widthPercent, int heightPercent ) {
        Point size = new Point() ;
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        ViewGroup.LayoutParams laps = v.getLayoutParams();
        if ( widthPercent > 0 ) {
            // On a 1080-pixel-wide display, widthPercent 50 gives 540. Integer division truncates,
            // so 33 gives 356 rather than 356.4.
            laps.width = width * widthPercent / 100;
        }
        // Height also scales from the width, so 25 gives 270 on that display; a zero or negative
        // percentage keeps the existing size.
        if (heightPercent > 0 ) {
            laps.height= width * heightPercent / 100;
        }

        v.setLayoutParams(laps);
    }

    public int getScreenWidth() {
        Point size = new Point();
        int width;
        // Display.getSize exists from API level 13; older releases fall back to getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = activity.getWindowManager().getDefaultDisplay().getWidth();
        }
        return width;
    }
}
