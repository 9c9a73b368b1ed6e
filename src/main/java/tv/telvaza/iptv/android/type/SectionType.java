/*
 * Eight section kinds; the declaration order fixes each ordinal, from MOD at 0 to VOD at 7.
 */
package tv.telvaza.iptv.android.type;

public enum SectionType {
    MOD, ITT, TV, RADIO, ARTIST, ITT_VERSION, CCTV, VOD
}
