/*
 * Empty interface with no members, usable only as a type marker.
 */
package tv.telvaza.iptv.android.callback;

public interface Flagged {
}
