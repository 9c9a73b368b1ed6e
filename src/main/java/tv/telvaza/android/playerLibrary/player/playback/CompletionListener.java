package tv.telvaza.android.playerLibrary.player.playback;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener {

	final IjkPlaybackController controller;
	
	CompletionListener(IjkPlaybackController controller) {
		this.controller = controller;
	}

    /**
     * Both states become completed, so isCompleted turns true, and the sampler stops. The player
     * itself stays allocated.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
    	
        this.controller.playerState = 5;
        this.controller.targetState = 5;
        
        if (this.controller.bandwidthMonitor != null)
        {
        	this.controller.bandwidthMonitor.setRunning(false);
        }
                 
    }
};
