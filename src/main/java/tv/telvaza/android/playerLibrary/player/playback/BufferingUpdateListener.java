/*
 * Receives buffering-percentage updates from the player on the controller's behalf and returns
 * without acting on them.
 */
package tv.telvaza.android.playerLibrary.player.playback;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
	final IjkPlaybackController controller;
		
	BufferingUpdateListener(IjkPlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
		
		return;	  

	}
};
