/*
 * Routes the player's play-mode event for the main screen: when private play is reported, the
 * activity's full-screen player is shown with the shared PlayerManager instance. Every other
 * PlayerHandler callback is overridden with an empty body, so progress, track, buffering and state
 * events change nothing on this screen.
 */
package tv.telvaza.phone.finaltv.activities;

import java.util.List;

import tv.telvaza.android.playerLibrary.player.PlayerEngine;
import tv.telvaza.android.playerLibrary.player.PlayerHandler;
import tv.telvaza.android.playerLibrary.player.PlayerManager;
import tv.telvaza.android.playerLibrary.player.playback.MediaRendition;
import tv.telvaza.android.playerLibrary.player.playback.StreamVariant;
import tv.telvaza.iptv.api.PlayMode;

/**
 * Opens the full-screen player for private play; public (inline) play stays in the small player.
 * Other player events are ignored here.
 */
class MainPlayerListener extends PlayerHandler<ActivityMain> {

    public MainPlayerListener(ActivityMain owner) {
        super(owner);
    }

    @Override
    protected void onPlayType(PlayMode playType) {
        // get() can yield null, for instance once the activity is gone, so the owner is checked
        // before use; public play leaves the screen as it is.
        ActivityMain owner = get();
        if (owner != null && playType == PlayMode.PLAY_PRIVATE)
            owner.showBigPlayer(PlayerManager.getInstance());
    }

    /**
     * The empty overrides from here on answer the handler's callbacks without acting on them.
     */
    @Override
    protected void onProgressChanged(long currentPosition, long duration) {
    }

    @Override
    protected void onTrackInfo(int trackNumber, String trackName) {
    }

    @Override
    protected void onTrackLists(List<StreamVariant> variants, List<MediaRendition> renditions) {
    }

    @Override
    protected void onPlayerSwitch(PlayerEngine oldEngine, PlayerEngine newEngine) {
    }

    @Override
    protected void onResumePoint(Long position, int duration) {
    }

    @Override
    protected void onBufferingUpdate(int index) {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    protected void onMessage(Object message) {
    }

    @Override
    protected void onPlay() {
    }

    @Override
    protected void onPlaying() {
    }

    @Override
    protected void onPaused() {
    }

    @Override
    protected void onStopped() {
    }

    @Override
    protected void onRelease() {
    }
}
