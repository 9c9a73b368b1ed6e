/*
 * Static string formatting helpers for numbers, durations, byte sizes, letter case and digit
 * scripts; none of them keeps state.
 */
package tv.telvaza.iptv.android.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.regex.Pattern;

public class TextFormat {

    /**
     * Removes every non-digit, then keeps the first index digits: "ab12-34" with index 3 gives
     * "1234", then "123", so 123. Fewer than index digits throws StringIndexOutOfBoundsException,
     * and index 0 leaves an empty string that Long.parseLong rejects.
     */
    public static long parseLeadingDigits(String text, int index) {
        Pattern pattern = Pattern.compile("[^\\d]");
        String digits = pattern.matcher(text).replaceAll("");
        digits = digits.substring(0, index);
        return Long.parseLong(digits);
    }

    public static String formatDuration(long millis) {

        // Only durations strictly over one hour show hours: 3,725,000 ms gives 01:02:05, while
        // exactly 3,600,000 ms stays in minutes and gives 60:00.
        if (millis > 60 * 60 * 1000) {
            return String.format("%02d:%02d:%02d", (millis / 60000) / 60, (millis / 60000) % 60,
                    (millis / 1000) % 60);

        } else {
            return String.format("%02d:%02d", (millis / 60000), (millis / 1000) % 60);
        }
    }


    public static String capitalize(String text) {

        if (text == null || text.length() == 0) {
            return text;
        }
        // The whole string is lowercased first, so "hELLO wORLD" becomes "Hello world".
        StringBuilder stringBuilder = new StringBuilder(text.toLowerCase());
        stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
        return stringBuilder.toString();
    }

    public static String convertDigits(String text, String locale) {

        if (text == null) {
            return null;
        }

        String arabic = "٠١٢٣٤٥٦٧٨٩";
        String english = "0123456789";

        String source;
        String dest;

        // Only "en" converts Arabic-Indic digits to ASCII; any other locale converts the other
        // way, and locale must not be null.
        if (locale.equals("en")) {
            source = arabic;
            dest = english;
        } else {
            source = english;
            dest = arabic;
        }

        StringBuilder stringBuilder = new StringBuilder(text.length());

        for (int i = 0; i < text.length(); i++) {
            // Both digit strings list 0 to 9 in order, so a source index maps to the same digit in
            // dest; other characters pass through unchanged.
            int index = source.indexOf(text.charAt(i));
            if (index >= 0) {
                stringBuilder.append(dest.charAt(index));
            } else {
                stringBuilder.append(text.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    public static String join(List<Long> list, String delim) {
        String result = "";
        for (Long aList : list) {
            result += String.format("%s%s", aList, delim);
        }
        // Each value is followed by delim, then one trailing character is cut: [1, 2, 3] with ","
        // builds "1,2,3," and returns "1,2,3".
        if (result.length() > 0)
            result = result.substring(0, result.length() - 1);
        return result;
    }

    public static String formatSize(long size) {

        NumberFormat numberInstance = new DecimalFormat();
        numberInstance.setMaximumFractionDigits(2);

        String unit, unitSize;
        try {
            // Picks the largest 1024-based unit the size reaches and keeps at most two fraction
            // digits, so 1536 gives "1.5 KB".
            if (size < 1024.0) {
                unit = "Byte(s)";
                unitSize = numberInstance.format(size);
            } else if (size < (1024.0 * 1024)) {
                unit = "KB";
                unitSize = numberInstance.format(size / 1024.0);
            } else if (size < (1024.0 * 1024 * 1024)) {
                unit = "MB";
                unitSize = numberInstance.format(size / (1024.0 * 1024));
            } else if (size < (1024.0 * 1024 * 1024 * 1024)) {
                unit = "GB";
                unitSize = numberInstance.format(size / (1024.0 * 1024 * 1024));
            } else {
                unit = "TB";
                unitSize = numberInstance.format(size / (1024.0 * 1024 * 1024 * 1024));
            }
            return unitSize + " " + unit;
        } catch (Exception e) {
            return size + " Byte(s)";
        }
    }
}
