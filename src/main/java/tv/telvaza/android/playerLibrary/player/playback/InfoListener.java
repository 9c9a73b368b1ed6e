/*
 * Turns player info codes into PlayerManager notifications, and starts bandwidth sampling for
 * auto-quality sources once rendering begins. Other codes are only logged.
 */
package tv.telvaza.android.playerLibrary.player.playback;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.telvaza.android.playerLibrary.player.PlayerManager;

class InfoListener implements IMediaPlayer.OnInfoListener {
	
	final IjkPlaybackController controller;
	
	InfoListener(IjkPlaybackController controller) {
		this.controller = controller;
	}
    
    @Override
    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
      
        Log.d("IjkPlayer", String.format("onInfo: %s, %s", arg1, arg2));
        
        switch (arg1)
        {
            // For auto-quality sources, each rendering start creates a fresh sampler, replacing
            // any running one.
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Log.d("IjkPlayer", "MEDIA_INFO_VIDEO_RENDERING_START:");
                if (this.controller.isAutoQuality())
                {
                    this.controller.startBandwidthMonitor();
                }
                if (!this.controller.isSilent())
                {
                	PlayerManager.getInstance().notifyPlaying();
                }
                break;
                
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Log.d("IjkPlayer", "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
                
            // Buffering start and end notices are sent even in silent mode, unlike the
            // rendering-start notices.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
            	PlayerManager.getInstance().notifyStart();
                Log.d("IjkPlayer", "MEDIA_INFO_BUFFERING_START:");
                break;
                
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
            	PlayerManager.getInstance().notifyPlaying();
                Log.d("IjkPlayer", "MEDIA_INFO_BUFFERING_END:");
                break;
                
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                Log.d("IjkPlayer", "MEDIA_INFO_NETWORK_BANDWIDTH: " + arg2);
                break;
                
            case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Log.d("IjkPlayer", "MEDIA_INFO_BAD_INTERLEAVING:");
                break;
                
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Log.d("IjkPlayer", "MEDIA_INFO_NOT_SEEKABLE:");
                break;
                
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Log.d("IjkPlayer", "MEDIA_INFO_METADATA_UPDATE:");
                break;
                
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Log.d("IjkPlayer", "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
                
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Log.d("IjkPlayer", "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
                
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                Log.d("IjkPlayer", "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + arg2);
                break;
                
            // Behaves like video rendering start only when audioOnly is off; in audio-only mode it
            // is just logged.
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                Log.d("IjkPlayer", "MEDIA_INFO_AUDIO_RENDERING_START:");
                
                if (!this.controller.audioOnly) {
                    
                	if (this.controller.isAutoQuality())
                    {
                        this.controller.startBandwidthMonitor();
                    }
                    if (!this.controller.isSilent())
                    {
                    	PlayerManager.getInstance().notifyPlaying();
                    }
                    
                }                
                
                break;
        }
        
        // Every code, listed or not, is reported as handled.
        return true;
    }
};
