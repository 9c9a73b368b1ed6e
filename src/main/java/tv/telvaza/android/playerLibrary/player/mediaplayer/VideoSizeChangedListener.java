/*
 * Keeps the engine's video size and aspect ratio current when the stream size changes. The
 * callback's width and height arguments are ignored in favour of querying mp, and the size
 * listener is told only when both sides are non-zero, which avoids a NaN or infinite ratio.
 */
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
    this.player.videoWidth = mp.getVideoWidth();
    this.player.videoHeight = mp.getVideoHeight();
    this.player.aspectRatio = ((float)this.player.videoWidth / this.player.videoHeight);
    if ((this.player.listener != null) && (this.player.videoWidth != 0) && (this.player.videoHeight != 0)) {
      this.player.listener.onVideoSize(this.player.videoWidth, this.player.videoHeight, this.player.aspectRatio);
    }
  }
}
