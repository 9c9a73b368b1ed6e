/*
 * Handles the end of playback by setting both state and targetState to 5. Each registered handler
 * then gets sendStopped while the shared listener list is locked.
 */
package tv.telvaza.android.playerLibrary.player.mediaplayer;

import android.media.MediaPlayer;

import java.util.Iterator;

import tv.telvaza.android.playerLibrary.player.PlayerHandler;

class CompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final MediaPlayerImpl player;
  
  CompletionListener(MediaPlayerImpl player)
  {
    this.player = player;
  }
  
  @Override
  public void onCompletion(MediaPlayer mp)
  {
    this.player.state = 5;
    this.player.targetState = 5;
    synchronized (this.player.playerListeners)
    {
      Iterator iterator = this.player.playerListeners.iterator();
      while (iterator.hasNext())
      {
        PlayerHandler<?> listener = (PlayerHandler)iterator.next();
        listener.sendStopped();
      }
    }
  }
}
