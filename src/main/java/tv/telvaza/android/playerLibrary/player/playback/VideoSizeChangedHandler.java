package tv.telvaza.android.playerLibrary.player.playback;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards size changes to the size callback with the aspect ratio, skipping a height of 0. It
 * does not update the controller's stored width and height.
 */
class VideoSizeChangedHandler implements IMediaPlayer.OnVideoSizeChangedListener {
	final IjkPlaybackController controller;
	
	VideoSizeChangedHandler(IjkPlaybackController controller) {
		this.controller = controller;
	}
	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
	
        Log.d("IjkPlayer", String.format("onVideoSizeChanged:%s-%s-%s-%s", width, height, sarNum, sarDen));
       
        // Requiring a height above 0 keeps the ratio finite; the callback may also be absent
        // before a surface is set.
        if (this.controller.sizeCallback != null && height > 0)
        {
        	this.controller.sizeCallback.onVideoSize(width,height, (float)width/height);
        }
        
	}
};
