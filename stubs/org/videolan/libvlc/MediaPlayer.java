/*
 * Stand-in for LibVLC's MediaPlayer (native on devices), under the one-letter names the app uses:
 * a(m) setEventListener, b() isReleased, b(int) setSpuTrack, c() getVLCVout, d() play, e() stop.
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

    /** No events are produced here (nothing is decoded), so the listener is not kept. */
    public void a(m listener) { }

    /** The stand-in holds nothing native, so it is never released. */
    public boolean b() { return false; }

    /** Without decoding there are no subtitle tracks to switch. */
    public void b(int track) { }

    public IVLCVout c() { return vout; }

    public void setMedia(Media media) { this.media = media; time = 0; }

    public void d() {
        if (media == null || playing) return;
        playing = true;
        since = SystemClock.uptimeMillis();
    }

    public void e() { playing = false; time = 0; }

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

        public void a(SurfaceView view) { this.view = view; }
        public void a(Callback cb) { if (!callbacks.contains(cb)) callbacks.add(cb); }
        public void a() {
            if (view == null || attached) return;
            attached = true;
            for (Callback cb : new ArrayList<>(callbacks)) cb.a(this);
        }
        public void b(Callback cb) { callbacks.remove(cb); }
        public void b() {
            if (!attached) return;
            attached = false;
            view = null;
            for (Callback cb : new ArrayList<>(callbacks)) cb.b(this);
        }
    }
}
