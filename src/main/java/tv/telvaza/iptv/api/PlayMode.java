/*
 * Modes a player can start in: private, silent or public.
 */
package tv.telvaza.iptv.api;

public enum PlayMode {
    PLAY_PRIVATE,
    PLAY_SILENT,
    PLAY_PUBLIC
}
