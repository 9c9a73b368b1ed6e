/*
 * Updates the album info screen from player events: the loading state, whether the mini player or
 * the play button shows, the play button's enabled state, and a toast on player messages. The
 * class keeps no state of its own, and the handlers that act read or change the fragment's views
 * directly.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import tv.telvaza.android.playerLibrary.player.PlayerEngine;
import tv.telvaza.android.playerLibrary.player.PlayerHandler;
import tv.telvaza.android.playerLibrary.player.playback.MediaRendition;
import tv.telvaza.android.playerLibrary.player.playback.StreamVariant;
import tv.telvaza.iptv.api.PlayMode;
import tv.telvaza.phone.finaltv.R;

/**
 * Passes player events on to an AlbumInfoFragment. get() may return null, so every handler
 * that touches the fragment returns early in that case. Most events are ignored here.
 */
class PlayerEventListener extends PlayerHandler<AlbumInfoFragment> {

    public PlayerEventListener(AlbumInfoFragment owner) {
        super(owner);
    }

    @Override
    protected void onRelease() {

    }

    @Override
    protected void onPaused() {
        AlbumInfoFragment owner = get();
        if (owner == null) return;

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    protected void onResumePoint(Long progress, int duration) {

    }

    @Override
    protected void onPlaying() {
        AlbumInfoFragment owner = get();
        if (owner == null) return;

    }

    @Override
    protected void onBufferingUpdate(int selectedIndex) {

    }

    @Override
    protected void onTrackInfo(int trackNumber, String trackName) {

    }

    @Override
    protected void onMessage(Object message) {
        // Any message is treated as a playback error: the play button comes back and a long toast
        // is shown.
        AlbumInfoFragment owner = get();
        if (owner != null) {
            owner.showPlayButton();
            Toast.makeText(owner.getContext(), R.string.error_in_play, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onProgressChanged(long currentPosition, long duration) {

    }

    @Override
    protected void onTrackLists(List<StreamVariant> variantList, List<MediaRendition> audioList) {

    }

    @Override
    protected void onPlayerSwitch(PlayerEngine oldEngine, PlayerEngine newEngine) {

    }

    @Override
    protected void onPlayType(PlayMode playType) {
        AlbumInfoFragment owner = get();
        if (owner == null) return;
        // Loading is cleared first for every play mode. Public play opens the mini player unless
        // smallPlayer is already visible, so it is not reopened while showing; any other mode
        // shows the play button.
        owner.updateLoadingState(false);
        if (playType == PlayMode.PLAY_PUBLIC) {
            if (owner.smallPlayer.getVisibility() != View.VISIBLE)
                owner.showMiniPlayer();
        } else owner.showPlayButton();
    }

    /**
     * The play button stays disabled during playback. It is shown again from onMessage, onStopped and
     * a non-public play mode.
     */
    @Override
    protected void onPlay() {
        AlbumInfoFragment owner = get();
        if (owner != null) {
            owner.playButton.setEnabled(false);
        }
    }

    @Override
    protected void onStopped() {
        AlbumInfoFragment owner = get();
        if(owner != null){
            owner.showPlayButton();
        }
    }
}
