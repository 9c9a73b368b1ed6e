/*
 * Picks the name table in DateFormatter.localize; anything but Farsi reads English.
 */
package tv.telvaza.iptv.android.util;

public enum Language {
    Farsi,
    English
}
