package tv.telvaza.android.playerLibrary.player.playback;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.telvaza.android.playerLibrary.player.PlayerManager;

class ErrorListener implements IMediaPlayer.OnErrorListener {
	final IjkPlaybackController controller;
	
	ErrorListener(IjkPlaybackController controller) {
		this.controller = controller;
	}

    /**
     * Also called directly from prepareMediaPlayer with what 1. The release also clears the parsed
     * lists and the sampler. notifyMessage(null) is skipped in silent mode, and fallback always follows.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
    	
        Log.d("IjkPlayer", "Error: " + what + "," + extra);
       
        this.controller.playerState = -1;
        this.controller.targetState = -1;
        
        // Release player after error occured
        this.controller.release();
        
        if (!this.controller.isSilent()) {
          PlayerManager.getInstance().notifyMessage(null);
        }
        
        PlayerManager.getInstance().switchToFallback();
        
        return true;
    }
};
