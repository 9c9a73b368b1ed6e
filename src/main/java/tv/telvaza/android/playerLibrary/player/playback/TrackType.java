package tv.telvaza.android.playerLibrary.player.playback;

/**
 * The TYPE values of an #EXT-X-MEDIA line, with '_' for the '-' of CLOSED-CAPTIONS.
 */
public enum TrackType {
    AUDIO, VIDEO, SUBTITLES, CLOSED_CAPTIONS
}
