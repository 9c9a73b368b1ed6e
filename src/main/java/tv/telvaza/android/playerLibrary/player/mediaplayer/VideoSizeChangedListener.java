package tv.telvaza.android.playerLibrary.player.mediaplayer;

import android.media.MediaPlayer;

class VideoSizeChangedListener
  implements MediaPlayer.OnVideoSizeChangedListener
{
  final MediaPlayerImpl player;
  
  VideoSizeChangedListener(MediaPlayerImpl player)
  {
    this.player = player;
  }
  
  @Override
  public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
  {
    // Reads the size from the player rather than the callback arguments. Zero sizes are not
    // forwarded.
    this.player.videoWidth = mp.getVideoWidth();
    this.player.videoHeight = mp.getVideoHeight();
    if ((this.player.listener != null) && (this.player.videoWidth != 0) && (this.player.videoHeight != 0)) {
      // The aspect ratio is the one computed in PreparedListener, not recomputed here.
      this.player.listener.onVideoSize(this.player.videoWidth, this.player.videoHeight, this.player.aspectRatio);
    }
  }
}
