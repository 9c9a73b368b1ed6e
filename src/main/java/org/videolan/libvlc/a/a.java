package org.videolan.libvlc.a;

import android.os.Build;

public class a {
    /* ICE_CREAM_SANDWICH 4.0 API 14 */
    public static boolean a() {
        // True on API 14 and every later release.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

}
