/*
 * Turns playback events into updates on a SmallPlayerFragment, reached through get(), and into
 * LogManager records kept in PlayerManager's player info. Each callback that touches the fragment
 * first checks that get() returns non-null, so late events after the fragment is gone do nothing.
 * onPlayType closes any earlier log session and opens one for the current item. Later events add
 * actions to that session, and onMessage and onRelease finish it. View work covers the seek bar,
 * the time labels, the tool overlay, the loading and info views, and the video surfaces.
 */
package tv.telvaza.android.playerLibrary.player;

import android.annotation.TargetApi;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import tv.telvaza.android.playerLibrary.player.playback.MediaRendition;
import tv.telvaza.android.playerLibrary.player.playback.StreamVariant;
import tv.telvaza.iptv.api.PlayMode;
import tv.telvaza.iptv.api.Quality;
import tv.telvaza.iptv.android.StringRes;
import tv.telvaza.iptv.android.type.PlayerAction;
import tv.telvaza.iptv.android.type.ScreenType;
import tv.telvaza.iptv.android.util.TextFormat;
import tv.telvaza.logger.service.LogManager;

class SmallPlayerListener
  extends PlayerHandler<SmallPlayerFragment>
{
  public SmallPlayerListener(SmallPlayerFragment ownerFragment)
  {
    super(ownerFragment);
  }
  
  /**
   * Seek bar values are the raw millisecond counts cast to int. A zero duration resets progress to
   * 0 and leaves the maximum unchanged.
   */
  @Override
  protected void onProgressChanged(long time, long duration)
  {
    SmallPlayerFragment owner = get();
    if (owner != null)
    {
      if (duration != 0L)
      {
        if (owner.seekBar != null)
        {
          owner.seekBar.setMax((int)duration);
          owner.seekBar.setProgress((int)time);
        }
      }
      else if (owner.seekBar != null) {
        owner.seekBar.setProgress(0);
      }
      // Show hours only for media longer than one hour
      if (duration > 3600000L)
      {
        if (owner.durationView != null) {
          owner.durationView.setText(TextFormat.convertDigits(String.format("%02d:%02d:%02d", new Object[] { Long.valueOf(duration / 60000L / 60L), Long.valueOf(duration / 60000L % 60L), Long.valueOf(duration / 1000L % 60L) }), owner.sourceUrl));
        }
        if (owner.currentTimeView != null) {
          owner.currentTimeView.setText(TextFormat.convertDigits(String.format("%02d:%02d:%02d", new Object[] { Long.valueOf(time / 60000L / 60L), Long.valueOf(time / 60000L % 60L), Long.valueOf(time / 1000L % 60L) }), owner.sourceUrl));
        }
      }
      else
      {
        // Example for a shorter item: 754,000 ms gives 12 minutes and 754%60 = 34 seconds, so
        // "12:34". Exactly 3,600,000 ms is not above the limit and shows as "60:00".
        if (owner.durationView != null) {
          owner.durationView.setText(TextFormat.convertDigits(String.format("%02d:%02d", new Object[] { Long.valueOf(duration / 60000L), Long.valueOf(duration / 1000L % 60L) }), owner.sourceUrl));
        }
        if (owner.currentTimeView != null) {
          owner.currentTimeView.setText(TextFormat.convertDigits(String.format("%02d:%02d", new Object[] { Long.valueOf(time / 60000L), Long.valueOf(time / 1000L % 60L) }), owner.sourceUrl));
        }
      }
    }
  }
  
  @Override
  public void setLoading(boolean loading)
  {
    Log.d("SmallPlayer", "onStart");
  }
  
  @Override
  protected void onResumePoint(Long seekPosition, int index)
  {
    // The server has a resume point for this item: ask whether to go on from it or start over.
    SmallPlayerFragment owner = get();
    if (owner != null)
    {
      DialogHelper.create(owner.getContext()).showConfirmDialog(StringRes.doYouWishResume, StringRes.resume, StringRes.startOver, seekPosition, index);
    }
  }
  
  /**
   * bufferPosition is ignored, and any buffering report only turns the loading view on.
   */
  @Override
  protected void onBufferingUpdate(int bufferPosition)
  {
    if (get() != null) {
      get().showLoading(true);
    }
  }
  
  @Override
  protected void onMessage(Object message)
  {
    Log.d("SmallPlayer", "onError");
    SmallPlayerFragment owner = get();
    if (owner != null)
    {
      owner.showLoading(false);
      // A null message falls back to the error_in_play text. A non-null message must be a String,
      // or the cast throws. The error is then recorded and the log session is closed.
      Toast.makeText(owner.getContext(), message != null ? (String)message : owner.getText(StringRes.error_in_play), 1).show();
      LogManager.addAction(owner.getContext(), PlayerManager.getPlayerInfo(), PlayerAction.ERROR);
      LogManager.finishLog(owner.getContext(), PlayerManager.getPlayerInfo());
    }
  }
  
  /**
   * Track lists, track info and engine switches cause no change in this small player view.
   */
  @Override
  protected void onTrackInfo(int selectedIndex, String message) {}
  
  @Override
  protected void onTrackLists(List<StreamVariant> streams, List<MediaRendition> audios) {}
  
  @Override
  protected void onPlayerSwitch(PlayerEngine previous, PlayerEngine current) {}
  
  @Override
  protected void onPlayType(PlayMode mode)
  {
    Log.d("SmallPlayer", "onPlayAnother");
    SmallPlayerFragment owner = get();
    if (owner != null)
    {
      if (PlayerManager.getPlayerInfo() != null)
      {
        LogManager.finishLog(owner.getContext(), PlayerManager.getPlayerInfo());
        PlayerManager.setPlayerInfo(null);
      }
      if (PlayerManager.getInstance().getCurrentItem() != null)
      {
        PlayerManager.setPlayerInfo(LogManager.createLogDetailed(owner.getContext(), ScreenType.PLAY_CONTENT, Long.valueOf(PlayerManager.getInstance().getCurrentItem().getId()), PlayerManager.getInstance().getCurrentItem().getTitle()));
        if (PlayerManager.getInstance().getCurrentItem().hasVideo()) {
          // The surface is set up only for items with video. Audio-only items skip it.
          owner.setSurface();
        }
      }
      LogManager.addAction(owner.getContext(), PlayerManager.getPlayerInfo(), PlayerAction.PLAY);
      // Quality is logged as a note on the new session only when the item carries a quality.
      if (PlayerManager.getInstance().getCurrentItem() != null)
      {
        Quality quality = PlayerManager.getInstance().getCurrentItem().getQuality();
        if (quality != null) {
          LogManager.addActionWithNote(owner.getContext(), PlayerManager.getPlayerInfo(), PlayerAction.QUALITY, String.valueOf(quality.getValue()));
        }
      }
    }
  }
  
  @Override
  protected void onPlay()
  {
    Log.d("SmallPlayer", "onTryPlay");
    SmallPlayerFragment owner = get();
    if (owner != null)
    {
      if (owner.isLiveSource()) {
        owner.fadeInTools(0);
      } else {
        owner.fadeOutTools();
        owner.showLoading(true);
      }
      owner.showInfo(false);
      owner.disableSeekBar();
    }
  }
  
  @Override
  @TargetApi(11)
  protected void onPlaying()
  {
    Log.d("SmallPlayer", "onPlayed");
    SmallPlayerFragment owner = get();
    if (owner != null)
    {
      owner.showInfo(false);
      // Persistent items keep the tools hidden once playing. Others fade them in with a 4000
      // argument.
      if ((PlayerManager.getInstance().getCurrentItem() != null) && (PlayerManager.getInstance().getCurrentItem().isPersistent())) {
        owner.fadeOutTools();
      } else {
        owner.fadeInTools(4000);
      }
      owner.showLoading(false);
      if (owner.surfaceView != null)
      {
        // Each surface is first made visible (0). It then becomes gone (8) when the player's
        // current item has no video, so audio-only items leave no blank view.
        owner.surfaceView.setVisibility(0);
        if ((owner.player.getCurrentItem() != null) && (owner.surfaceView != null)) {
          owner.surfaceView.setVisibility(owner.player.getCurrentItem().hasVideo() ? 0 : 8);
        }
      }
      if (owner.textureView != null)
      {
        owner.textureView.setVisibility(0);
        if ((owner.player.getCurrentItem() != null) && (owner.textureView != null)) {
          owner.textureView.setVisibility(owner.player.getCurrentItem().hasVideo() ? 0 : 8);
        }
      }
    }
  }
  
  @Override
  protected void onStopped() {}
  
  @Override
  protected void onPaused()
  {
    Log.d("SmallPlayer", "onPaused");
    SmallPlayerFragment owner = get();
    if (owner != null)
    {
      if (PlayerManager.getInstance().getCurrentItem() != null)
      {
        // The item id and current position are recorded as a view, which appears to be how the
        // server learns a later resume point. This is done on both pause and release.
        LogManager.createView(PlayerManager.getInstance().context, Long.valueOf(PlayerManager.getInstance().getCurrentItem().getId()), Long.valueOf(PlayerManager.getInstance().getPosition()));
        if (!PlayerManager.getInstance().getCurrentItem().isPersistent()) {
          owner.fadeInTools(0);
        }
      }
      owner.showInfo(true);
      owner.showLoading(false);
    }
  }
  
  @Override
  protected void onRelease()
  {
    Log.d("SmallPlayer", "onStopped");
    SmallPlayerFragment owner = get();
    if (owner != null)
    {
      if (PlayerManager.getInstance().getCurrentItem() != null)
      {
        LogManager.createView(PlayerManager.getInstance().context, Long.valueOf(PlayerManager.getInstance().getCurrentItem().getId()), Long.valueOf(PlayerManager.getInstance().getPosition()));
        if (!PlayerManager.getInstance().getCurrentItem().isPersistent()) {
          owner.fadeInTools(0);
        }
      }
      owner.showInfo(true);
      owner.showLoading(false);
      // Same steps as onPaused, plus the log session is closed.
      LogManager.finishLog(owner.getContext(), PlayerManager.getPlayerInfo());
    }
  }
}
