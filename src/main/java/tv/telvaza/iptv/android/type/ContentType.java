/*
 * Seven content kinds; the declaration order fixes each ordinal, with CCTV at 0.
 */
package tv.telvaza.iptv.android.type;

public enum ContentType {
    CCTV, TV, RADIO, ARCHIVE, VOD, MOD, ABOUT_US
}
