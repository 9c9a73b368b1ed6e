/*
 * Checks the running Android API level so callers can branch on version 14 and later.
 */
package org.videolan.libvlc.util;

import android.os.Build;

public class AndroidUtil {
    /* ICE_CREAM_SANDWICH 4.0 API 14 */
    public static boolean isICSOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

}
