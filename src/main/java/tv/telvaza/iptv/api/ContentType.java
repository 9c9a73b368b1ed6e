/*
 * Two lower-case names for kinds of content.
 */
package tv.telvaza.iptv.api;

public enum ContentType {
    artist, trailer
}
