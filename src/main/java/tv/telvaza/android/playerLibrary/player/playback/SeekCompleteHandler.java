/*
 * When the player finishes a seek, clears the controller's pending seek position and manual
 * selection, then restarts bandwidth monitoring if a monitor exists.
 */
package tv.telvaza.android.playerLibrary.player.playback;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class SeekCompleteHandler implements IMediaPlayer.OnSeekCompleteListener {
    final IjkPlaybackController ctrl;

    SeekCompleteHandler(IjkPlaybackController controller) {
        ctrl = controller;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        ctrl.seekPosition = -1;
        ctrl.setManualSelection(false);

        if (ctrl.bandwidthMonitor != null) {
            ctrl.startBandwidthMonitor();
        }
    }
}
