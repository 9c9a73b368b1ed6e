/*
 * Plays media through android.media.MediaPlayer behind the PlayerEngine interface. prepare builds
 * the URI and calls openSource. openSource releases any old player, notifies the handlers, creates
 * a new MediaPlayer wired to the sibling listener classes, picks a data source and starts
 * asynchronous preparation. Those listener classes share this object's package fields (state,
 * targetState, seekPosition, video size and the handler list) and drive the rest: PreparedListener
 * starts playback when targetState is 3, and the others update state and notify handlers. Code
 * that walks the handler list locks it first.
 */
package tv.telvaza.android.playerLibrary.player.mediaplayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.telvaza.android.playerLibrary.player.PlayerEngine;
import tv.telvaza.android.playerLibrary.player.PlayerHandler;
import tv.telvaza.android.playerLibrary.player.PlayerManager;
import tv.telvaza.android.playerLibrary.player.VideoSizeListener;
import tv.telvaza.iptv.api.PlayMode;
import tv.telvaza.iptv.android.util.FileUtils;

@TargetApi(14)
public class MediaPlayerImpl
  implements PlayerEngine
{
  /**
   * The code sets these values: 0 initially and after release, 1 while preparing, 2 once prepared,
   * 3 playing, 4 paused, 5 completed, -1 after an error.
   */
  int state = 0;
  /**
   * PreparedListener starts playback only when this is 3. prepare, the reopen path of start, and
   * pause set 3. Starting an existing player sets 7.
   */
  int targetState = 0;
  MediaPlayer mediaPlayer = null;
  /**
   * -1 means no seek is waiting. seekTo stores a position here before preparation, and
   * SeekCompleteListener resets it to -1.
   */
  long seekPosition = -1L;
  int videoWidth;
  int videoHeight;
  /**
   * Handlers that receive every playback event. Guarded by synchronizing on the list itself, here
   * and in the listener classes.
   */
  final List<PlayerHandler<?>> playerListeners;
  float aspectRatio;
  boolean looping;
  VideoSizeListener listener;
  private Context context;
  private boolean prepared;
  private SurfaceHolder surfaceHolder;
  private boolean released;
  private PlayMode currentSource = null;
  /**
   * Each callback object is made once per engine and attached to every MediaPlayer that openSource
   * creates.
   */
  private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangedListener(this);
  private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
  private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
  private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
  private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);
  
  public MediaPlayerImpl(Context context)
  {
    this.context = context;
    this.state = 0;
    // With an Activity context, the hardware volume keys control the music stream while this
    // engine exists.
    if ((context instanceof Activity)) {
      ((Activity)context).setVolumeControlStream(3);
    }
    this.playerListeners = new ArrayList();
  }
  
  /**
   * Does nothing when no player exists. The order is stop (only a prepared player, as stop throws
   * while preparing or after an error), detach the surface, reset, then release. Listeners get
   * sendStopped only when resetTarget is true.
   */
  private void releasePlayer(boolean resetTarget)
  {
    if (this.mediaPlayer != null)
    {
      this.released = false;
      if (isPrepared()) {
        this.mediaPlayer.stop();
      }
      detachSurface();
      this.mediaPlayer.setSurface(null);
      // The size listener and holder are dropped along with the player. A later player gets a
      // display only after setSurfaceHolder is called again.
      this.listener = null;
      this.surfaceHolder = null;
      this.mediaPlayer.reset();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
      this.state = 0;
      if (resetTarget)
      {
        this.targetState = 0;
        synchronized (this.playerListeners)
        {
          Iterator iterator = this.playerListeners.iterator();
          while (iterator.hasNext()) {
            ((PlayerHandler)iterator.next()).sendStopped();
          }
        }
      }
    }
  }
  
  private boolean muted;
  private boolean seekPending;
  
  /**
   * Sets the flag that getDuration checks. isPrepared relies on state instead, so the two can
   * disagree during preparation.
   */
  final void setReady(boolean ready)
  {
    this.prepared = ready;
  }
  
  private long savedPosition = 0L;
  
  /**
   * Does nothing while no URI has been set by prepare. The old player is released with resetTarget
   * false, so handlers get no sendStopped and targetState is kept. Each handler then gets
   * sendPaused, sendPlay and sendPlayType, in that order, before the new player is built.
   */
  private void openSource()
  {
    Log.d("android player", "open");
    try
    {
      if (this.uri == null) {
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      showInitError();
    }
    // Ask the system music player to pause before playback starts
    Intent i = new Intent("com.android.music.musicservicecommand");
    i.putExtra("command", "pause");
    this.context.sendBroadcast(i);
    releasePlayer(false);
    try
    {
      synchronized (this.playerListeners)
      {
        Iterator iterator = this.playerListeners.iterator();
        while (iterator.hasNext())
        {
          PlayerHandler<?> listener = (PlayerHandler)iterator.next();
          listener.sendPaused();
          listener.sendPlay();
          listener.sendPlayType(this.currentSource);
        }
      }
      this.udpStream = "udp".equalsIgnoreCase(this.uri.getScheme());
      this.mediaPlayer = new android.media.MediaPlayer();
      this.mediaPlayer.setOnPreparedListener(this.preparedListener);
      this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
      this.mediaPlayer.setOnCompletionListener(this.completionListener);
      this.mediaPlayer.setOnSeekCompleteListener(this.seekListener);
      this.mediaPlayer.setOnErrorListener(this.errorListener);
      this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingListener);
      this.mediaPlayer.setOnInfoListener(this.infoListener);
      // Data source priority: a bundled asset, then the file-cache path, then the content-cache
      // file (or the URI if that file is null), and otherwise the URI itself.
      if (PlayerManager.getInstance().isAssetUrl(this.uri.toString()))
      {
        // The asset is looked up under the name FileUtils.getLastSegment returns for the URI with
        // ':' as separator.
        AssetFileDescriptor afd = this.context.getAssets().openFd(FileUtils.getLastSegment(this.uri.toString(), ":"));
        this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();
      }
      else if (PlayerManager.getInstance().isFileCached())
      {
        this.mediaPlayer.setDataSource(PlayerManager.getInstance().getCachedPath());
      }
      else if (PlayerManager.getInstance().isInContentCache())
      {
        File file = PlayerManager.getInstance().getCachedFile();
        if (file != null) {
          this.mediaPlayer.setDataSource(file.getPath());
        } else {
          this.mediaPlayer.setDataSource(this.context, this.uri);
        }
      }
      else
      {
        this.mediaPlayer.setDataSource(this.context, this.uri);
      }
      this.mediaPlayer.setScreenOnWhilePlaying(true);
      
      // The holder may still be null here. setSurfaceHolder attaches it to the player later.
      this.mediaPlayer.setDisplay(this.surfaceHolder);
      
      // prepareAsync returns at once. PreparedListener finishes the work, and state stays 1 until
      // then.
      setReady(false);
      this.mediaPlayer.prepareAsync();
      this.state = 1;
    }
    catch (IOException ex)
    {
      Toast.makeText(this.context, ex.getMessage(), 1).show();
      this.state = -1;
      this.targetState = -1;
      synchronized (this.playerListeners)
      {
        Iterator iterator = this.playerListeners.iterator();
        while (iterator.hasNext())
        {
          PlayerHandler<?> listener = (PlayerHandler)iterator.next();
          listener.sendMessage("");
        }
      }
      this.errorListener.onError(this.mediaPlayer, 1, 0);
    }
    catch (IllegalArgumentException ex)
    {
      Toast.makeText(this.context, ex.getMessage(), 1).show();
      this.state = -1;
      this.targetState = -1;
      synchronized (this.playerListeners)
      {
        Iterator iterator = this.playerListeners.iterator();
        while (iterator.hasNext())
        {
          PlayerHandler<?> listener = (PlayerHandler)iterator.next();
          listener.sendMessage("");
        }
      }
      this.errorListener.onError(this.mediaPlayer, 1, 0);
    }
    catch (UnsatisfiedLinkError e)
    {
      e.printStackTrace();
      showInitError();
      synchronized (this.playerListeners)
      {
        Iterator iterator = this.playerListeners.iterator();
        while (iterator.hasNext())
        {
          PlayerHandler<?> listener = (PlayerHandler)iterator.next();
          listener.sendMessage("");
        }
      }
    }
  }
  
  /**
   * Any exception while building or showing the dialog is printed and dropped, so a context that
   * cannot show dialogs does not end playback setup.
   */
  private void showInitError()
  {
    try
    {
      AlertDialog alert = new AlertDialog.Builder(this.context).setMessage("Could not initialize player!").create();
      alert.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void setAudioTrack(int selected) {}
  
  @Override
  public void seekTo(long seekPosition)
  {
    // Until the player is prepared, or for a negative value, the position is only stored for
    // PreparedListener to apply. Positions beyond int milliseconds wrap in the cast.
    if ((!isPrepared()) || (seekPosition < 0L))
    {
      this.seekPosition = seekPosition;
    }
    else
    {
      // The flag stays set until SeekCompleteListener clears it when the seek finishes.
      setSeekPending(true);
      this.mediaPlayer.seekTo((int)seekPosition);
    }
  }
  
  @Override
  public void setSurface(Surface surface, VideoSizeListener listener) {}
  
  /**
   * listener must be non-null. It gets the current size at once, which is 0x0 with ratio 0 before
   * any video was prepared. An existing player starts drawing to the new holder right away.
   */
  @Override
  public void setSurfaceHolder(SurfaceHolder holder, VideoSizeListener listener)
  {
    this.surfaceHolder = holder;
    this.listener = listener;
    this.listener.onVideoSize(this.videoWidth, this.videoHeight, this.aspectRatio);
    if (this.mediaPlayer != null) {
      this.mediaPlayer.setDisplay(this.surfaceHolder);
    }
  }
  
  @Override
  public void setSurfaceView(SurfaceView surfaceView, VideoSizeListener listener) {}
  
  private Uri uri;
  private boolean live = false;
  private boolean udpStream = false;
  
  @Override
  public void prepare(String path, int port, String distributorUri, boolean live, boolean looping, Boolean guest_stream, PlayMode mode)
  {
    this.live = live;
    this.looping = looping;
    if (path == null) {
      return;
    }
    // A non-zero port turns the address into a UDP multicast URI unless it is RTMP
    if ((path.startsWith("rtmp://")) || (port == 0)) {
      this.uri = Uri.parse(path);
    } else {
      this.uri = Uri.parse("udp://" + path + ":" + String.valueOf(port));
    }
    this.currentSource = mode;
    openSource();
    this.targetState = 3;
  }
  
  @Override
  public void addListener(PlayerHandler<?> listener)
  {
    // The same handler is never added twice.
    synchronized (this.playerListeners)
    {
      if (!this.playerListeners.contains(listener)) {
        this.playerListeners.add(listener);
      }
    }
  }
  
  /**
   * Only stores the flag, and only while a player exists. isAutoQuality reports it, and the audio
   * level is not touched.
   */
  public void setMuted(boolean muted)
  {
    if (this.mediaPlayer != null) {
      this.muted = muted;
    }
  }
  
  @Override
  public boolean isPlaying()
  {
    // Reports false before preparation ends, instead of querying an unprepared MediaPlayer.
    return (isPrepared()) && (this.mediaPlayer.isPlaying());
  }
  
  @Override
  public void pause()
  {
    this.released = false;
    // Only a playing player is paused (state 4). Listeners get sendPaused whether or not it was
    // playing.
    if ((isPrepared()) && (this.mediaPlayer.isPlaying()))
    {
      this.mediaPlayer.pause();
      this.state = 4;
    }
    this.targetState = 3;
    synchronized (this.playerListeners)
    {
      Iterator iterator = this.playerListeners.iterator();
      while (iterator.hasNext())
      {
        PlayerHandler<?> listener = (PlayerHandler)iterator.next();
        listener.sendPaused();
      }
    }
  }
  
  @Override
  public void setSubtitleTrack(int i) {}
  
  @Override
  public void removeListener(PlayerHandler<?> listener)
  {
    synchronized (this.playerListeners)
    {
      this.playerListeners.remove(listener);
    }
  }
  
  private MediaPlayer.OnSeekCompleteListener seekListener = new SeekCompleteListener(this);
  
  public void setSeekPending(boolean pending)
  {
    this.seekPending = pending;
  }
  
  @Override
  public void start()
  {
    // In state 1 the player is still preparing, and PreparedListener starts it since targetState
    // is 3. In states 3 or 4 the existing player is started (state 3) and listeners get sendPlaying.
    // Any other state reopens the source, which starts once prepared.
    if (this.state == 1)
    {
      this.targetState = 3;
      return;
    }
    if ((this.state == 4) || (this.state == 3))
    {
      this.mediaPlayer.start();
      this.state = 3;
      // Setting 7 here means a later prepared callback would not start playback again on its own.
      this.targetState = 7;
      synchronized (this.playerListeners)
      {
        Iterator iterator = this.playerListeners.iterator();
        while (iterator.hasNext())
        {
          PlayerHandler<?> listener = (PlayerHandler)iterator.next();
          listener.sendPlaying();
        }
        return;
      }
    }
    openSource();
    // The reopen path also asks PlayerManager for low-latency mode.
    PlayerManager.getInstance().setLowLatency(true);
    this.targetState = 3;
  }
  
  @Override
  public void stop()
  {
    // stop and release both free the player with resetTarget true, so handlers get sendStopped and
    // targetState returns to 0.
    releasePlayer(true);
  }
  
  @Override
  public void detachSurface()
  {
    // The surface is released only on API levels above 14. The display is detached on every level.
    if ((this.surfaceHolder != null) && (this.surfaceHolder.getSurface() != null) && (Build.VERSION.SDK_INT > 14)) {
      this.surfaceHolder.getSurface().release();
    }
    if (this.mediaPlayer != null) {
      this.mediaPlayer.setDisplay(null);
    }
  }
  
  @Override
  public void release()
  {
    releasePlayer(true);
  }
  
  private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);
  
  @Override
  public long getTime()
  {
    // Returns 0 until the player is past preparation.
    return (this.mediaPlayer != null) && (isPrepared()) ? this.mediaPlayer.getCurrentPosition() : 0L;
  }
  
  @Override
  public Long getDuration()
  {
    // Uses the prepared flag rather than state. Any exception from MediaPlayer.getDuration yields
    // 0.
    Long result = Long.valueOf(0L);
    try
    {
      if ((this.mediaPlayer != null) && (this.prepared)) {
        result = Long.valueOf(this.mediaPlayer.getDuration());
      } else {
        result = Long.valueOf(0L);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      result = Long.valueOf(0L);
    }
    return result;
  }
  
  @Override
  public void detachViews() {}
  
  protected boolean isPrepared()
  {
    // True for states 2 to 5, i.e. only after PreparedListener has run and before an error or
    // release.
    return (this.mediaPlayer != null) && (this.state != -1) && (this.state != 0) && (this.state != 1);
  }
  
  /**
   * Last buffered percentage, 0 to 100, written by BufferingListener.
   */
  int bufferPercent;
  
  @Override
  public boolean isBuffering()
  {
    // Buffering here means only the initial preparation (state 1), not the buffer percentage.
    return this.state == 1;
  }
  
  @Override
  public boolean isAdaptive()
  {
    // Reports the looping flag passed to prepare.
    return this.looping;
  }
  
  @Override
  public int getSelectedVideoTrack()
  {
    return 0;
  }
  
  @Override
  public void startAutoQuality()
  {
    setMuted(true);
  }
  
  @Override
  public boolean isAutoQuality()
  {
    return this.muted;
  }
  
  @Override
  public int getSelectedAudioTrack()
  {
    return 0;
  }
  
  @Override
  public boolean isCompleted()
  {
    return false;
  }
  
  @Override
  public void selectDefaultTracks() {}
  
  public long getLastPosition()
  {
    // Same value as getSeekPosition: the stored position, or -1 when none is waiting.
    return getSeekPosition();
  }
  
  public long getSeekPosition()
  {
    return this.seekPosition;
  }
}
