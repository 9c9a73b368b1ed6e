/*
 * Plays a stream in-process with libVLC. prepare normalises the URL and calls startPlayback, which
 * stops the previous player and tells each registered listener that playback is starting. It then
 * builds a new LibVLC and MediaPlayer, attaches the stored SurfaceView if one is set, and starts
 * playing. Pause, resume and stop go straight to the MediaPlayer and report the change through
 * PlayerManager. attachSurface runs from both setSurfaceView and startPlayback and acts only once
 * both a view and a player exist.
 */
package tv.telvaza.android.playerLibrary.player.vlc;

import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import tv.telvaza.android.playerLibrary.player.PlayerEngine;
import tv.telvaza.android.playerLibrary.player.PlayerHandler;
import tv.telvaza.android.playerLibrary.player.PlayerManager;
import tv.telvaza.android.playerLibrary.player.VideoSizeListener;
import tv.telvaza.iptv.api.PlayMode;

public class VlcPlayer implements IVLCVout.Callback, PlayerEngine {


    /**
     * Replaced on each startPlayback. It stays null until the first prepare, and most methods
     * check for that.
     */
    public MediaPlayer mediaPlayer;
    /**
     * The same listener object is set on every MediaPlayer this engine creates.
     */
    private MediaPlayer.EventListener eventListener = new WeakPlayerListener(this);
    private LibVLC libVlc;
    private VideoSizeListener renderTarget;
    private SurfaceView surfaceView;
    /**
     * The mode from the last prepare, sent to listeners as the play type on each start.
     */
    private PlayMode channel = null;
    private String mediaUrl;
    /**
     * Guarded by its own lock rather than the engine's monitor, so adding or removing a listener
     * does not wait on synchronized playback calls.
     */
    private final List<PlayerHandler<?>> listeners;

    public VlcPlayer() {

        Log.d("vlc/play", "Initilize ...!");

        listeners = new ArrayList<>();

        Log.d("vlc/play", "VLC initialized");
    }

    private void startPlayback() {
        // Acts on the previous player, if any. Through detachViews this also sets surfaceView to
        // null.
        release();

        PlayerManager.getInstance().setLowLatency(true);

        synchronized (listeners) {
            for (PlayerHandler<?> listener : listeners) {
                Log.d("vlc/play", "Request play: sendTryPlay");
                listener.sendPlay();
                listener.sendPlayType(channel);
            }
        }

        // A fresh LibVLC is built with these options on every start, so a change here takes effect
        // on the next prepare, or when start rebuilds a released player.
        ArrayList<String> options = new ArrayList<>();
        options.add("--audio-time-stretch");
        options.add("-vvv"); // verbosity

        options.add("--video-filter=deinterlace");
        options.add("--deinterlace=-1");

        options.add("--no-xlib");
        options.add("--no-keyboard-events");
        options.add("--no-overlay");

        libVlc = new LibVLC(options);
        mediaPlayer = new MediaPlayer(libVlc);
        mediaPlayer.setEventListener(eventListener);

        // On the first start, a view set earlier is attached here. After a previous player,
        // release has cleared surfaceView, so the view comes only from a later setSurfaceView.
        attachSurface();

        Media media = new Media(libVlc, Uri.parse(mediaUrl));

        mediaPlayer.setMedia(media);

        mediaPlayer.play();
    }

    private void attachSurface() {
        if (surfaceView != null && mediaPlayer != null) {
            IVLCVout vlcVout = mediaPlayer.getVLCVout();
            vlcVout.setVideoView(surfaceView);

            //To add call back:
            vlcVout.addCallback(this);

            vlcVout.attachViews();
        }
    }

    @Override
    public void setAudioTrack(int selectedAudioTrack) {

    }

    @Override
    public synchronized void seekTo(long playTime) {
        if (mediaPlayer != null) {
            mediaPlayer.setTime(playTime);
        }
    }

    @Override
    public void setSurface(Surface surface, VideoSizeListener videoSizeListener) {

    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder, VideoSizeListener videoSizeListener) {

        Log.d("vlc/play", "VLC attach surface");
    }

    /**
     * Works before or after prepare: the view is stored and attached now if a player exists,
     * otherwise by the next startPlayback.
     */
    @Override
    public void setSurfaceView(SurfaceView surfaceView, VideoSizeListener videoSizeListener) {
        renderTarget = videoSizeListener;
        this.surfaceView = surfaceView;
        attachSurface();
    }

    @Override
    public synchronized void prepare(String mediaUrl, int udpPort, String channelName, boolean noStop, boolean noStats, Boolean hardwareDecoder, PlayMode channel) {
        String uri = mediaUrl;

        if (uri.indexOf("udp") > -1 && uri.indexOf("@") == -1)
            uri = String.format("udp://@%s", uri.substring(6));

        this.mediaUrl = uri;
        this.channel = channel;
        // The Throwable only adds the caller's stack trace to the log entry.
        Log.d("vlc/play", "try play: " + this.mediaUrl, new Throwable());

        startPlayback();
    }

    @Override
    public void onSurfacesCreated(IVLCVout vout) {

    }

    @Override
    public void addListener(PlayerHandler<?> handler) {
        // Duplicates are ignored, so a handler added twice still gets each event once.
        synchronized (listeners) {
            if (!listeners.contains(handler))
                listeners.add(handler);
        }
    }

    @Override
    public synchronized boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public synchronized void pause() {
        Log.d("vlc/play", "Request pause!", new Throwable());

        // When nothing is playing, this does nothing and sends no paused event.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();

            PlayerManager.getInstance().notifyPaused();
        }
    }

    @Override
    public void setSubtitleTrack(int selectedSubtitleTrack) {
        if (mediaPlayer != null)
            mediaPlayer.setSpuTrack(selectedSubtitleTrack);
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {

    }

    @Override
    public void removeListener(PlayerHandler<?> handler) {
        synchronized (listeners) {
            listeners.remove(handler);
        }
    }

    @Override
    public synchronized void start() {
        Log.d("vlc/play", "Request resume!", new Throwable());

        // the player cannot simply resume here, so it is rebuilt
        if (mediaPlayer != null && mediaPlayer.isReleased()) {
            // Rebuilds from the mediaUrl and channel stored by the last prepare.
            startPlayback();
        } else {
            // With no player, or one already playing, this does nothing and sends no event.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.play();
                PlayerManager.getInstance().notifyPlaying();
            }
        }
    }

    @Override
    public synchronized void stop() {
        Log.d("vlc/play", "Request stop!", new Throwable());

        if (mediaPlayer != null) {
            mediaPlayer.stop();

            PlayerManager.getInstance().notifyStopped();
        }
    }

    @Override
    public void detachSurface() {
        Log.d("vlc/play", "VLC detach surface");
    }

    @Override
    public synchronized void release() {
        Log.d("vlc/play", "Release ...!");

        // Only stops the player and detaches its views. The field keeps pointing at the stopped
        // player until the next startPlayback replaces it.
        if (libVlc != null) {
            if (mediaPlayer != null) {

                mediaPlayer.stop();
                detachViews();
            }
        }
    }

    @Override
    public synchronized long getTime() {
        // Returns 0 whenever reading fails, including the NullPointerException from a missing
        // player.
        long position = 0;
        try {
            position = mediaPlayer.getTime();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return position;
    }

    @Override
    public synchronized Long getDuration() {
        // -1 stands for no player; otherwise the value is libVLC's media length in milliseconds.
        return mediaPlayer != null ? mediaPlayer.getLength() : -1L;
    }

    @Override
    public synchronized void detachViews() {

        // Cleared first, so attachSurface has nothing to attach until setSurfaceView runs again.
        surfaceView = null;

        if (mediaPlayer != null) {
            IVLCVout vlcVout = mediaPlayer.getVLCVout();
            vlcVout.removeCallback(this);
            vlcVout.detachViews();
        }
    }

    @Override
    public synchronized boolean isBuffering() {
        // Any existing player that is not playing counts as buffering, including a paused or
        // stopped one.
        return mediaPlayer != null && !mediaPlayer.isPlaying();
    }

    @Override
    public boolean isAdaptive() {
        return false;
    }

    @Override
    public int getSelectedVideoTrack() {
        return 0;
    }

    @Override
    public void startAutoQuality() {

    }

    @Override
    public boolean isAutoQuality() {
        return false;
    }

    @Override
    public int getSelectedAudioTrack() {
        return 0;
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public void selectDefaultTracks() {

    }
}
