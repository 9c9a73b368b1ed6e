/*
 * Marks a finished seek by clearing the stored position to -1 and resetting the engine's
 * seek-pending flag.
 */
package tv.telvaza.android.playerLibrary.player.mediaplayer;

import android.media.MediaPlayer;

class SeekCompleteListener
  implements MediaPlayer.OnSeekCompleteListener
{
  final MediaPlayerImpl player;
  
  SeekCompleteListener(MediaPlayerImpl player)
  {
    this.player = player;
  }
  
  @Override
  public void onSeekComplete(MediaPlayer mp)
  {
    this.player.seekPosition = -1L;
    this.player.setSeekPending(false);
  }
}
