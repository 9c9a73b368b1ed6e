/*
 * Handles the end of async preparation: it records state 2 and the video size and reports the
 * aspect ratio. For auto-quality sources it enables automatic selection, then starts playback.
 */
package tv.telvaza.android.playerLibrary.player.playback;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {

	final IjkPlaybackController controller;
	
	PreparedListener(IjkPlaybackController controller) {
		this.controller = controller;
	}
    
    @Override
    public void onPrepared(IMediaPlayer mp) {
	      this.controller.playerState = 2;

	      this.controller.videoWidth = mp.getVideoWidth();
	      this.controller.videoHeight = mp.getVideoHeight();

	      if (this.controller.videoWidth != 0 && this.controller.videoHeight != 0 && this.controller.sizeCallback != null)
	      {
	          this.controller.sizeCallback.onVideoSize(this.controller.videoWidth, this.controller.videoHeight, (float)this.controller.videoWidth/this.controller.videoHeight);
	      }         

	      if (this.controller.isAutoQuality()) {
	    		this.controller.autoSelecting = true;
	      }      
	      
	      // startPlayback needs the state of 2 set above, or it would not start the player.
	      this.controller.startPlayback();

	      // seekTo on a live player sets manual selection, so replaying a saved position turns off
	      // bandwidth-based switching.
	      if (this.controller.getSavedPosition() > 0) {
	    	  this.controller.seekTo(this.controller.getSavedPosition());
	      }        

    }
};
