/*
 * Any playback error sets both states to -1 and asks PlayerManager to switch to its fallback.
 * Returning true marks the error as handled, so MediaPlayer does not also call the completion
 * listener.
 */
package tv.telvaza.android.playerLibrary.player.mediaplayer;

import android.media.MediaPlayer;

import tv.telvaza.android.playerLibrary.player.PlayerManager;

class ErrorListener
  implements MediaPlayer.OnErrorListener
{
  final MediaPlayerImpl player;
  
  ErrorListener(MediaPlayerImpl player)
  {
    this.player = player;
  }
  
  @Override
  public boolean onError(MediaPlayer mp, int what, int extra)
  {
    this.player.state = -1;
    this.player.targetState = -1;
    PlayerManager.getInstance().switchToFallback();
    return true;
  }
}
