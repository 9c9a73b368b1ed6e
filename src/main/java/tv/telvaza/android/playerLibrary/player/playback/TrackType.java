package tv.telvaza.android.playerLibrary.player.playback;

/**
 * Only AUDIO is defined, so no other track kind can be named.
 */
public enum TrackType {
    AUDIO
}
