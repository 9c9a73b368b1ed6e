/*
 * Kinds of content a reference can point to.
 */
package tv.telvaza.iptv.api;

public enum ContentKind {
    MOD , VOD , PLAYLIST
}
