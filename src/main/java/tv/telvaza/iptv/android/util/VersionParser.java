/*
 * Turns a version string into an integer code using only the text before the first space, so
 * "2.5.13 beta" gives 2000513.
 */
package tv.telvaza.iptv.android.util;

public class VersionParser {

    public static int parseVersionCode(String version) {

        String[] array = version.split(" ");
        String s = array[0];
        String[] split = s.split("\\.");
        // major * 1000000 + minor * 100 + patch
        int versionCode = Integer.valueOf(split[0].trim()) * 1000000 + Integer.valueOf(split[1].trim()) * 100;
        return Integer.valueOf(split[2].trim()) + versionCode;
    }
}
