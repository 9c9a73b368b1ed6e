/* Stand-in for ijkplayer's AndroidMediaPlayer: the IMediaPlayer form over android.media.MediaPlayer. */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class AndroidMediaPlayer extends AbstractMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();

    public AndroidMediaPlayer() {
        player.setOnPreparedListener(mp -> notifyOnPrepared());
        player.setOnCompletionListener(mp -> notifyOnCompletion());
        player.setOnBufferingUpdateListener((mp, p) -> notifyOnBufferingUpdate(p));
        player.setOnSeekCompleteListener(mp -> notifyOnSeekComplete());
        player.setOnVideoSizeChangedListener((mp, w, h) -> notifyOnVideoSizeChanged(w, h));
        player.setOnErrorListener((mp, what, extra) -> notifyOnError(what, extra));
        player.setOnInfoListener((mp, what, extra) -> notifyOnInfo(what, extra));
    }

    public void setDataSource(Context context, Uri uri) throws IOException { player.setDataSource(context, uri); }
    public void setDataSource(String path) throws IOException { player.setDataSource(path); }
    public void prepareAsync() { player.prepareAsync(); }
    public void start() { player.start(); }
    public void pause() { player.pause(); }
    public boolean isPlaying() { return player.isPlaying(); }
    public void seekTo(long msec) { player.seekTo((int) msec); }
    public long getCurrentPosition() { return player.getCurrentPosition(); }
    public long getDuration() { return player.getDuration(); }
    public void reset() { player.reset(); }
    public void release() { player.release(); }
    public void setSurface(Surface surface) { player.setSurface(surface); }
    public void setAudioStreamType(int streamType) { player.setAudioStreamType(streamType); }
    public void setScreenOnWhilePlaying(boolean screenOn) { player.setScreenOnWhilePlaying(screenOn); }
    public int getVideoWidth() { return player.getVideoWidth(); }
    public int getVideoHeight() { return player.getVideoHeight(); }
    /**
     * No tracks are ever reported here, whereas ijkplayer's AndroidMediaPlayer builds its list
     * from the wrapped MediaPlayer's track info.
     */
    public ITrackInfo[] getTrackInfo() { return new ITrackInfo[0]; }
}
