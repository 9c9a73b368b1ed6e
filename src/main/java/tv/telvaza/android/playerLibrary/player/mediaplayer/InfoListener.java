/*
 * Logs every info code with its extra value. A track-lagging report clears the server session
 * through ServerConfig with the app context. All other codes are only logged. The method returns
 * true for every code, and nothing happens while no MediaPlayer exists.
 */
package tv.telvaza.android.playerLibrary.player.mediaplayer;

import android.media.MediaPlayer;
import android.util.Log;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.ServerConfig;

class InfoListener
  implements MediaPlayer.OnInfoListener
{
  final MediaPlayerImpl player;
  
  InfoListener(MediaPlayerImpl player)
  {
    this.player = player;
  }
  
  @Override
  public boolean onInfo(MediaPlayer mp, int arg1, int extra)
  {
    Log.d("onInfo", String.format("arg1:%s ,extra:%s",new Object[] { Integer.valueOf(arg1), Integer.valueOf(extra) }));
    if (this.player.mediaPlayer != null) {
      switch (arg1)
      {
      // MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING
      case 700: 
        ServerConfig.clearSession("TRACK LAGGING", AppConfig.getInstance().getContext());
        break;
      }
    }
    return true;
  }
}
