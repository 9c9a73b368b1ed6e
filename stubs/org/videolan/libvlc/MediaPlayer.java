/*
 * Stand-in for LibVLC's MediaPlayer (native on devices), with the members the app calls.
 * It decodes nothing: the time is a clock that runs while playing; the length of the (live) sources
 * is unknown, 0.
 */
package org.videolan.libvlc;

import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {
    private final Vout vout = new Vout();
    private Media media;
    private boolean playing;
    private long time, since;

    public MediaPlayer(LibVLC libVlc) {
    }

    /**
     * The player's event listener. LibVLC's own declares onEvent(MediaPlayer.Event); no events are
     * produced here (nothing is decoded), so this one declares none.
     */
    public interface EventListener {
    }

    /** No events are produced here, so the listener is not kept. */
    public void setEventListener(EventListener listener) { }

    /** The stand-in holds nothing native, so it is never released. */
    public boolean isReleased() { return false; }

    /** Without decoding there are no subtitle tracks to switch. */
    public boolean setSpuTrack(int track) { return false; }

    public IVLCVout getVLCVout() { return vout; }

    public void setMedia(Media media) { this.media = media; time = 0; }

    public void play() {
        if (media == null || playing) return;
        playing = true;
        since = SystemClock.uptimeMillis();
    }

    public void stop() { playing = false; time = 0; }

    public void pause() {
        time = getTime();
        playing = false;
    }

    public boolean isPlaying() { return playing; }

    public void setTime(long t) {
        time = t;
        since = SystemClock.uptimeMillis();
    }

    public long getTime() { return playing ? time + SystemClock.uptimeMillis() - since : time; }

    public long getLength() { return media == null ? -1 : 0; }

    private final class Vout implements IVLCVout {
        private final List<Callback> callbacks = new ArrayList<>();
        private SurfaceView view;
        private boolean attached;

        public void setVideoView(SurfaceView view) { this.view = view; }
        public void addCallback(Callback cb) { if (!callbacks.contains(cb)) callbacks.add(cb); }
        public void attachViews() {
            if (view == null || attached) return;
            attached = true;
            for (Callback cb : new ArrayList<>(callbacks)) cb.onSurfacesCreated(this);
        }
        public void removeCallback(Callback cb) { callbacks.remove(cb); }
        public void detachViews() {
            if (!attached) return;
            attached = false;
            view = null;
            for (Callback cb : new ArrayList<>(callbacks)) cb.onSurfacesDestroyed(this);
        }
    }
}
