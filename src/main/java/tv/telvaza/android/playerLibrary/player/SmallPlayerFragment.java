/*
 * Runs the small embedded player screen on top of the shared PlayerManager singleton. initViews
 * finds the controls, setupListeners wires them, and loadData takes the manager. onResume
 * registers a listener, refreshes the info and attaches a video surface if playback is active.
 * onPause unregisters the listener, resets the player and pauses it unless fullscreen was
 * launched. attachSurface chooses a TextureView or a SurfaceView, and the player receives the
 * surface through their callbacks. Video size changes post MSG_RESIZE_SURFACE to FragmentHandler,
 * which calls changeSurfaceSize. The tools overlay fades in on touch and auto-hides through
 * delayed handler messages.
 */
package tv.telvaza.android.playerLibrary.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.Serializable;

import tv.telvaza.android.playerLibrary.player.smallPlayerView.SmallPlayerRegistry;
import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.LayoutRes;
import tv.telvaza.iptv.android.ResourceIds;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.type.PlayerAction;
import tv.telvaza.iptv.android.view.spinkit.SpinKitView;
import tv.telvaza.iptv.api.PlayMode;
import tv.telvaza.iptv.api.PlaybackItem;
import tv.telvaza.logger.service.LogManager;

@TargetApi(14)
public class SmallPlayerFragment extends BaseFragment implements SurfaceHolder.Callback,
        TextureView.SurfaceTextureListener, View.OnClickListener,
        View.OnTouchListener, VideoSizeListener {
    /**
     * This is the seek target read by FragmentHandler for MSG_SEEK_PROGRESS.
     */
    long position;
    String sourceUrl;
    private PlayMode playerType;
    private SpinKitView loadingView;
    private View playButton;
    private View pauseButton;
    private View backwardButton;
    private View forwardButton;
    private View fullscreenButton;
    private View nextButton;
    private View previousButton;
    private FrameLayout surfaceFrame;
    private float aspectRatio;
    private LinearLayout toolsLayout;
    private int defaultVisibility = View.INVISIBLE;
    SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    TextureView textureView;
    /**
     * Together with surfaceHeight, this holds the last reported video size. changeSurfaceSize uses
     * the pair as the SurfaceHolder buffer size.
     */
    private int videoWidth;
    private int surfaceHeight;
	/**
	 * Guards launchFullscreen so it starts the fullscreen activity once. onResume clears it.
	 */
	private boolean launchedFullscreen;
    private TextView titleView;
    private static final String TAG = "SmallPlayer";

    PlayerManager player;

    /**
     * The handler holds this fragment. Delayed hide messages queued here reach the fragment
     * through FragmentHandler.
     */
    private final Handler uiHandler = new FragmentHandler(this);
    private SmallPlayerListener playerListener;


    private SeekBarListener seekListener;
    SeekBar seekBar;
    TextView durationView;
    TextView currentTimeView;

    public SmallPlayerFragment() {
        // Each fragment instance keeps one seek listener and one player listener. onResume and
        // onPause add and remove the same playerListener object.
        seekListener = new SeekBarListener(this);
        playerListener = new SmallPlayerListener(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_player_small;
    }

    /**
     * Gives the surface buffer the video's pixel size but stretches the views and the frame to the
     * parent. For example, with a 1080x608 parent and 1280x720 video, the buffer is 1280x720 and
     * the views are laid out at 1080x608. Nothing happens while getView() is null.
     */
    final void changeSurfaceSize() {
        Log.d(TAG, "changeSurfaceSize");
        View parent = getView();
        if (parent != null) {
            int maxWidth = parent.getWidth();
            int maxHeight = parent.getHeight();

			if (surfaceHolder != null) {
				surfaceHolder.setFixedSize(videoWidth, surfaceHeight);
			}

            if (surfaceView != null) {
                LayoutParams lp = surfaceView.getLayoutParams();
                lp.width = maxWidth;
                lp.height = maxHeight;
                surfaceView.setLayoutParams(lp);
            }

            if (textureView != null) {
                LayoutParams lp = textureView.getLayoutParams();
                lp.width = maxWidth;
                lp.height = maxHeight;
                textureView.setLayoutParams(lp);
            }
            // surfaceFrame has no null check, so initSurface or initSurfaceTexture must have run
            // first.
            LayoutParams lp = surfaceFrame.getLayoutParams();
            lp.width = maxWidth;
            lp.height = maxHeight;
            surfaceFrame.setLayoutParams(lp);
            if (surfaceView != null) {
                surfaceView.invalidate();
            }
            if (textureView != null) {
                textureView.invalidate();
            }
        }
    }

    @Override
    protected BaseFragment findFragment(int viewId) {
        return null;
    }

    @Override
    public void onVideoSize(int aVideoWidth, int aVideoHeight, float aRatio) {
        Log.d(TAG, "setSurfaceSize");
        surfaceHeight = aVideoHeight;
        videoWidth = aVideoWidth;
        aspectRatio = aRatio;
        // Layout changes happen later in the handler, not inside this player callback.
        final Message message = uiHandler.obtainMessage(FragmentHandler.MSG_RESIZE_SURFACE);
        uiHandler.sendMessage(message);
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        // savedInstanceState must be non-null. A missing "playerType" entry falls back to
        // PLAY_PUBLIC.
        Serializable playerTypeTmp = savedInstanceState.getSerializable("playerType");
        playerType = playerTypeTmp != null ? (PlayMode) playerTypeTmp : PlayMode.PLAY_PUBLIC;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public FragmentManager obtainFragmentManager() {
        return null;
    }

    @Override
    protected void initViews() {
        loadingView = (SpinKitView) findViewInRoot(ResourceIds.player_loading);
        playButton = findViewInRoot(ResourceIds.player_play);
        pauseButton = findViewInRoot(ResourceIds.player_pause);
        backwardButton = findViewInRoot(ResourceIds.player_backward);
        forwardButton = findViewInRoot(ResourceIds.player_forward);
        nextButton = findViewInRoot(ResourceIds.player_next);
        fullscreenButton = findViewInRoot(ResourceIds.player_fullscreen);
        previousButton = findViewInRoot(ResourceIds.player_pervious);
        seekBar = (SeekBar) findViewInRoot(ResourceIds.player_seek);
        titleView = (TextView) findViewInRoot(ResourceIds.player_title);
        durationView = (TextView) findViewInRoot(ResourceIds.player_duration);
        currentTimeView = (TextView) findViewInRoot(ResourceIds.player_current);
        toolsLayout = (LinearLayout) findViewInRoot(ResourceIds.player_tools);
    }

    @Override
    protected void setupListeners() {
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
        if (pauseButton != null) {
            pauseButton.setOnClickListener(this);
        }
        if (backwardButton != null) {
            backwardButton.setOnClickListener(this);
        }
        if (forwardButton != null) {
            forwardButton.setOnClickListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(this);
        }
        if (previousButton != null) {
            previousButton.setOnClickListener(this);
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekListener);
        }
        // A touch anywhere on the root view shows the tools through onTouch.
        rootView.setOnTouchListener(this);

        if (previousButton != null) {
            previousButton.setOnClickListener(this);
        }
    }

    @Override
    protected int getCurrentDepth() {
        return 0;
    }

    @Override
    protected void loadData() {
        // The player field is assigned here. onPause, onResume, showInfo and the surface callbacks
        // dereference it, so they depend on this having run.
        sourceUrl = AppConfig.getInstance().getLanguage();
        player = PlayerManager.getInstance();
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onClick(final View v) {
        // This local variable shadows the field but refers to the same singleton.
        final PlayerManager player = PlayerManager.getInstance();
        if (v == previousButton) {
            // Every button first logs its action through LogManager and then calls PlayerManager.
            // Forward and backward both log as SEEK.
            LogManager.addAction(
                    getContext(),
                    PlayerManager.getPlayerInfo(), PlayerAction.PREVIOUS
            );
            player.playPrevious();
        } else if (v == nextButton) {
            LogManager.addAction(
                    getContext(),
                    PlayerManager.getPlayerInfo(), PlayerAction.NEXT
            );
            player.playNext(true);
        } else if (v == playButton) {
            LogManager.addAction(
                    getContext(),
                    PlayerManager.getPlayerInfo(), PlayerAction.PLAY
            );
            player.resume();
        } else if (v == pauseButton) {
            LogManager.addAction(
                    getContext(),
                    PlayerManager.getPlayerInfo(), PlayerAction.PAUSE
            );
            player.pausePlayback();
        } else if (v == forwardButton) {
            LogManager.addAction(
                    getContext(),
                    PlayerManager.getPlayerInfo(), PlayerAction.SEEK
            );
            player.seekForward();
        } else if (v == backwardButton) {
            LogManager.addAction(
                    getContext(),
                    PlayerManager.getPlayerInfo(), PlayerAction.SEEK
            );
            player.seekBackward();
        } else if (v == fullscreenButton) {
            LogManager.addAction(
                    getContext(),
                    PlayerManager.getPlayerInfo(), PlayerAction.FULL_SCREEN
            );
	        launchFullscreen();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Turning to landscape opens the fullscreen player.
        handleOrientationChange();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Children are removed and rootView is cleared, so setupListeners must run again on any
        // new view.
        rootView.removeAllViews();
        rootView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed first, so no player events reach a paused fragment.
        player.removeListener(playerListener);

		if (surfaceView != null) {
			surfaceView.setKeepScreenOn(false);
		}
		if (textureView != null) {
			textureView.setKeepScreenOn(false);
		}
        player.resetPlayer();
        final PlaybackItem item = player.getCurrentItem();
		// A fragment marked keep-alive by launchFullscreen keeps playing. Otherwise playback is
		// paused when there is no current item or the item is free. A locked item is left as it
		// is.
		if (!SmallPlayerRegistry.getInstance().isFragmentKeepAlive(this)) {
			if (item == null || item.isFree()) {
				player.pausePlayback();
			}
		}
    }

    @Override
    public void onResume() {
        super.onResume();
        player.addListener(playerListener);
        showInfo(false);
        fadeOutTools();
		// A surface is attached only when the player is loading or playing. Otherwise surface
		// setup waits for a later setSurface call.
		if (PlayerManager.getInstance().isLoadingOrPlaying() || PlayerManager.getInstance().isPlaying()) {
			setSurface();
		}
		// Coming back resets keep-alive and the launch guard, so a later pause will pause again
		// and fullscreen can be relaunched.
		SmallPlayerRegistry.getInstance().setFragmentKeepAlive(this, false);
		launchedFullscreen = false;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    @TargetApi(14)
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Locking on the player serialises this surface handoff with surfaceCreated. The
        // SurfaceTexture is wrapped in a new Surface for the player.
        synchronized (player) {
            final Surface s = new Surface(surface);
            player.setSurface(s, this);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        player.resetPlayer();
        player.detachViews();
        // The player has let go of the surface above, so TextureView may release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, final int aVideoWidth,
                                            final int aVideoHeight) {
        videoWidth = aVideoWidth;
        surfaceHeight = aVideoHeight;
        // Float division, for example 1920/1080 gives about 1.778. A height of 0 gives Infinity or
        // NaN rather than an exception.
        aspectRatio = (float) aVideoWidth / (float) aVideoHeight;
        final Message message = uiHandler.obtainMessage(FragmentHandler.MSG_RESIZE_SURFACE);
        uiHandler.sendMessage(message);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public boolean onTouch(View aView, MotionEvent aEvent) {
        fadeInTools(4000);
        // Returning false lets the touch continue to the views' other handlers.
        return false;
    }

    /**
     * Invoked on surface change.
     *
     * @param aSurfaceHolder Surface Holder
     * @param aFormat        Format
     * @param aWidth         Surface View Width
     * @param aHeight        Surface View Height
     */
    @Override
    public void surfaceChanged(final SurfaceHolder aSurfaceHolder, final int aFormat, final int aWidth,
                               final int aHeight) {
        // Empty Body

    }

    @Override
    public void surfaceCreated(final SurfaceHolder aHolder) {
        Log.d(TAG, "surfaceCreated");
        synchronized (player) {
            player.setSurfaceHolder(aHolder, this);
        }
    }

    /**
     * Invoked on surface destruction event.
     *
     * @param aHolder Surface Holder
     */
    @Override
    public void surfaceDestroyed(final SurfaceHolder aHolder) {
        Log.d(TAG, "surfaceDestroyed");
        // The player is reset and detached before the holder's surface is torn down.
        player.resetPlayer();
        player.detachViews();
    }

	/**
	 * True only when a current item exists and isFree(). SeekBarListener uses this.
	 */
	final boolean isCurrentReady() {
		return PlayerManager.getInstance().getCurrentItem() != null &&
				PlayerManager.getInstance().getCurrentItem().isFree();
	}

    final void fadeOutTools() {
        Log.d(TAG, "fadeOutTools");
        player.getCurrentItem();
        // Pending show messages are cancelled so they cannot bring the tools back right after
        // hiding them.
        uiHandler.removeMessages(FragmentHandler.MSG_TOOLS_SHOWN);
        uiHandler.removeMessages(FragmentHandler.MSG_SHOW_UI);
		// The fade animation plays only for a present, unlocked item whose tools are currently
		// visible. Otherwise the tools simply vanish.
		if (PlayerManager.getInstance().getCurrentItem() != null &&
				!PlayerManager.getInstance().getCurrentItem().isLocked() && toolsLayout != null && toolsLayout.getVisibility() == View.VISIBLE) {
			final Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
			toolsLayout.startAnimation(anim);
		}

        // Whether or not the animation ran, the tools end up GONE.
        if (toolsLayout != null) {
            toolsLayout.setVisibility(View.GONE);
        }
    }

    private void handleOrientationChange() {
        // Reads the current resource configuration rather than the newConfig passed to
        // onConfigurationChanged.
        final Configuration conf = getResources().getConfiguration();
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        launchFullscreen();
        }
    }

    private boolean isUdpSource() {
        return PlayerManager.getInstance().getCurrentItem() != null &&
                PlayerManager.getInstance().getCurrentItem().getSession() != null &&
                PlayerManager.getInstance().getCurrentItem().getSession().getTitle() != null &&
                PlayerManager.getInstance().getCurrentItem().getSession().getTitle().substring(0, 3).toLowerCase().
                        equals("udp");
    }

    final boolean isLiveSource() {
		// True when a current item exists and is locked.
		return PlayerManager.getInstance().getCurrentItem() != null && PlayerManager.getInstance().getCurrentItem().isLocked();

    }

    final void disableSeekBar() {
        if (seekBar != null) {
            seekBar.setEnabled(false);
        }
    }

    /**
     * The loading view ends VISIBLE for true and GONE for false.
     */
    void showLoading(final boolean aFlag) {
        Log.d(TAG, "showLoading");
        if (loadingView != null) {
            loadingView.setVisibility(aFlag ? View.VISIBLE : View.INVISIBLE);
            if (aFlag) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    private void updateLiveUi(final boolean isUdp, final boolean isLive) {
        Log.d(TAG, "initUiForUdpOrLive");
        if (backwardButton != null) {
            // The same rule applies to all seven controls: shown only when the source is neither
            // live nor UDP, otherwise GONE.
            backwardButton.setVisibility(!isLive && !isUdp ? View.VISIBLE : View.GONE);
        }
        if (forwardButton != null) {
            forwardButton.setVisibility(!isLive && !isUdp ? View.VISIBLE : View.GONE);
        }
        if (nextButton != null) {
            nextButton.setVisibility(!isLive && !isUdp ? View.VISIBLE : View.GONE);
        }
        if (previousButton != null) {
            previousButton.setVisibility(!isLive && !isUdp ? View.VISIBLE : View.GONE);
        }
        if (currentTimeView != null) {
            currentTimeView.setVisibility(!isLive && !isUdp ? View.VISIBLE : View.GONE);
        }
        if (durationView != null) {
            durationView.setVisibility(!isLive && !isUdp ? View.VISIBLE : View.GONE);
        }
        if (seekBar != null) {
            seekBar.setVisibility(!isLive && !isUdp ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Synchronized on the fragment, so concurrent refreshes apply one after another.
     */
    synchronized void showInfo(final boolean portrait) {
        Log.d(TAG, String.format("showInfo ,playing=%s", player.isPlaying()), new Throwable());
        final PlaybackItem item = player.getCurrentItem();
        if (item != null) {
            if (titleView != null) {
                // The provider name takes precedence over the item title when a provider is set.
                titleView.setText(item.getProvider() == null ? item.getTitle() : item.getProvider().getName());
            }
        } else {
            if (titleView != null) {
                titleView.setText("");
            }
        }
        if (pauseButton != null) {
            // Pause and play are mutually exclusive, chosen by isPlaying().
            pauseButton.setVisibility(player.isPlaying() ? View.VISIBLE : View.GONE);
        }
        if (playButton != null) {
            playButton.setVisibility(player.isPlaying() ? View.GONE : View.VISIBLE);
        }
        // If source detection throws, the exception is printed and the control visibility stays as
        // it was.
        try {
            updateLiveUi(isUdpSource(), isLiveSource());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (seekBar != null) {
            // Seeking is enabled only while playing.
            boolean enabled = player.isPlaying();
            seekBar.setEnabled(enabled);
        }
    }

    private void attachSurface(int id) {
        Log.d(TAG, "setTargetSurfaceContainer");
        final ViewGroup std = (ViewGroup) findViewInRoot(id);
        final ViewGroup large = (ViewGroup) findViewInRoot(ResourceIds.pane_surface_large);
        // The large pane is emptied first, so an earlier surface view is removed before a new one
        // is added.
        large.removeAllViews();
        // A TextureView is used for the system player on API 14 and above. Every other case gets a
        // SurfaceView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && PlayerManager.getInstance().isSystemPlayer()) {
            std.addView(createInflater().inflate(LayoutRes.player_texture_surface, null));
            initSurfaceTexture();
        } else {
            std.addView(createInflater().inflate(LayoutRes.player_surface, null));
            initSurface();
        }
    }

    final void fadeInTools(final int delay) {
        Log.d(TAG, "fadeInTools");
        if (toolsLayout != null) {
            // The fade-in runs only when the tools were hidden, so repeated touches don't restart
            // the animation.
            if (toolsLayout.getVisibility() != View.VISIBLE) {
                final Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
                toolsLayout.startAnimation(anim);
            }
            toolsLayout.setVisibility(View.VISIBLE);
            if (!toolsLayout.hasFocus()) {
                toolsLayout.requestFocus();
            }
        }
        // Any pending hide is cancelled, so each call restarts the auto-hide countdown.
        uiHandler.removeMessages(FragmentHandler.MSG_HIDE_UI);
        uiHandler.obtainMessage(FragmentHandler.MSG_TOOLS_SHOWN).sendToTarget();
        // The auto-hide is scheduled only for a non-zero delay, active playback and a free current
        // item. For example, fadeInTools(4000) hides the tools 4 seconds later unless another call
        // comes first. A delay of 0 leaves them visible.
        if (delay != 0 && player.isPlaying() && PlayerManager.getInstance().getCurrentItem() != null) {
            if (player.getCurrentItem().isFree()) {
                final Message msg = uiHandler.obtainMessage(FragmentHandler.MSG_HIDE_UI);
                uiHandler.sendMessageDelayed(msg, delay);
            }
        }
    }

	private void launchFullscreen() {
		if (!launchedFullscreen) {
			// Keep-alive stops this fragment's onPause from pausing playback while fullscreen is
			// open.
			SmallPlayerRegistry.getInstance().setFragmentKeepAlive(this, true);
			final Intent startFullscreen = new Intent(getContext(), PlayerManager.getInstance().getActivityClass());
			startFullscreen.putExtra("dontStopPlayerAfterClose", true);
			// CLEAR_TOP replaces CLEAR_TASK: with NEW_TASK that would finish the screen under the
			// player, whose task the player shares.
			startFullscreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startFullscreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startFullscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startFullscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// When the manager holds a context, it must be an Activity so that the result for
			// request code 120 returns to it. Otherwise the fragment's context starts the
			// activity.
			if (PlayerManager.getInstance().appContext != null) {
				((Activity) PlayerManager.getInstance().appContext).startActivityForResult(
						startFullscreen, 120);
			} else {
				getContext().startActivity(startFullscreen);
			}
			launchedFullscreen = true;
		}
	}

    final void setSurface() {
        Log.d(TAG, "setSurface");
        // findViewInRoot needs the fragment's view, so nothing happens before the fragment is added.
        if (isAdded()) {
            // The large pane is both the target and the pane attachSurface clears, so the old view
            // is replaced in place.
            attachSurface(ResourceIds.pane_surface_large);
        }
    }

    private void initSurface() {
        Log.d(TAG, "initSurface");
        if (player != null) {
            // The player lets go of any earlier views before the new surface is bound.
            player.detachViews();
        }
        surfaceFrame = (FrameLayout) findViewInRoot(ResourceIds.player_surface_frame);
        surfaceView = (SurfaceView) findViewInRoot(ResourceIds.player_surface);

        surfaceHolder = surfaceView.getHolder();
        // The VLC player takes the SurfaceView directly and this fragment gets no holder callbacks;
        // other players receive the surface through surfaceCreated.
        if (PlayerManager.getInstance().isVlcPlayer()) {
            surfaceHolder.setFormat(PixelFormat.RGBX_8888);
            surfaceHolder.removeCallback(this);
            player.setSurfaceView(surfaceView, this);
        } else {
            surfaceHolder.setFormat(PixelFormat.RGB_565);
            // Removing this callback before adding it again leaves exactly one registration, even
            // after repeated attaches.
            surfaceHolder.removeCallback(this);
            surfaceHolder.addCallback(this);
        }
        // onPause clears this flag again.
        surfaceView.setKeepScreenOn(true);
    }

    @TargetApi(14)
    private void initSurfaceTexture() {
        Log.d(TAG, "initSurfaceTexture");
        if (player != null) {
            player.detachViews();
        }
        surfaceFrame = (FrameLayout) findViewInRoot(ResourceIds.player_surface_frame);
        textureView = (TextureView) findViewInRoot(ResourceIds.player_surface);
        // The player gets its Surface later, in onSurfaceTextureAvailable, once the texture
        // exists.
        textureView.setSurfaceTextureListener(this);
        textureView.setKeepScreenOn(true);
    }

}
