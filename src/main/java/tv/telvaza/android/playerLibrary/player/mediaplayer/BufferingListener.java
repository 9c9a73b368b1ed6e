package tv.telvaza.android.playerLibrary.player.mediaplayer;

import android.media.MediaPlayer;

import java.util.Iterator;

import tv.telvaza.android.playerLibrary.player.PlayerHandler;

class BufferingListener
  implements MediaPlayer.OnBufferingUpdateListener
{
  final MediaPlayerImpl player;
  
  BufferingListener(MediaPlayerImpl player)
  {
    this.player = player;
  }
  
  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent)
  {
    // percent is the buffered share from 0 to 100. It is stored and passed to each handler through
    // sendBufferingUpdate.
    this.player.bufferPercent = percent;
    synchronized (this.player.playerListeners)
    {
      Iterator iterator = this.player.playerListeners.iterator();
      while (iterator.hasNext())
      {
        PlayerHandler<?> listener = (PlayerHandler)iterator.next();
        listener.sendBufferingUpdate(percent);
      }
    }
  }
}
