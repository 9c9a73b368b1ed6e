/*
 * Finishes the asynchronous preparation that openSource started. It marks the engine prepared
 * (state 2), records the video size, starts playback if targetState asks for it, and applies any
 * seek stored before preparation.
 */
package tv.telvaza.android.playerLibrary.player.mediaplayer;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.Iterator;

import tv.telvaza.android.playerLibrary.player.PlayerHandler;

class PreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final MediaPlayerImpl player;
  
  PreparedListener(MediaPlayerImpl player)
  {
    this.player = player;
  }
  
  @Override
  public void onPrepared(MediaPlayer mp)
  {
    Log.d("vitamio player", "prepared");
    this.player.setReady(true);
    this.player.state = 2;
    this.player.videoWidth = mp.getVideoWidth();
    this.player.videoHeight = mp.getVideoHeight();
    // Example: 1920x1080 gives about 1.78. A zero height yields NaN or infinity, so the listener
    // is only called when both sides are non-zero.
    this.player.aspectRatio = ((float)this.player.videoWidth / this.player.videoHeight);
    if ((this.player.listener != null) && (this.player.videoWidth != 0) && (this.player.videoHeight != 0)) {
      this.player.listener.onVideoSize(this.player.videoWidth, this.player.videoHeight, this.player.aspectRatio);
    }
    if (this.player.targetState == 3)
    {
      this.player.mediaPlayer.start();
      this.player.state = 3;
      synchronized (this.player.playerListeners)
      {
        Iterator iterator = this.player.playerListeners.iterator();
        while (iterator.hasNext())
        {
          PlayerHandler<?> listener = (PlayerHandler)iterator.next();
          listener.sendPlaying();
        }
      }
      // seekTo now reaches the player because it is prepared. A stored -1 is skipped.
      if (this.player.getLastPosition() > -1L) {
        this.player.seekTo(this.player.getLastPosition());
      }
    }
    // With looping set, the audio track call is a no-op in this engine, and startAutoQuality only
    // sets the muted flag.
    if (this.player.looping)
    {
      this.player.setAudioTrack(0);
      this.player.startAutoQuality();
    }
    // A positive stored position is sought here too, so when playback was started above, the same
    // seek is issued a second time.
    if (this.player.getLastPosition() > 0L) {
      this.player.seekTo(this.player.getLastPosition());
    }
  }
}
