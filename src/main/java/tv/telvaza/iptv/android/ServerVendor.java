/*
 * Enumerates two server vendor choices, Fanava and Default, with no behavior.
 */
package tv.telvaza.iptv.android;

public enum ServerVendor {
    Fanava,
    Default
}
