/*
 * Declares the operations that PlayerManager calls on each engine it holds. This lets the manager
 * swap engines and forward transport, track, surface and listener calls to whichever one is
 * current. Positions come back through getTime and getDuration, and getDuration is boxed, so it
 * may return null. PlayerManager registers the same PlayerHandler instances with every engine, so
 * listeners hear events from any of them.
 */
package tv.telvaza.android.playerLibrary.player;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.Serializable;

import tv.telvaza.iptv.api.PlayMode;

public interface PlayerEngine extends Serializable {

    int getSelectedVideoTrack();

    int getSelectedAudioTrack();

    boolean isPlaying();
    
    boolean isCompleted();

    boolean isBuffering();

    void seekTo(long time);

    long getTime();

    Long getDuration();

    void stop();

    void pause();

    void setSurfaceHolder(SurfaceHolder surfaceHolder, VideoSizeListener videoSizeListener);

    void setSurface(Surface surface, VideoSizeListener videoSizeListener);

    void setSurfaceView(SurfaceView surfaceView, VideoSizeListener videoSizeListener);

    /**
     * PlayerManager calls this from playEntry for the chosen engine and from startItem for
     * webPlayer; item is the source URL picked in startItem.
     */
    void prepare(String item, int streamPriority, String subtitleUrl, boolean free, boolean autoplay, Boolean lowLatency, PlayMode playMode);

    void detachViews();

    void addListener(PlayerHandler<?> playerHandler);

    void removeListener(PlayerHandler<?> playerHandler);

    void start();

    void detachSurface();

    void release();

    boolean isAdaptive();

    void startAutoQuality();

    boolean isAutoQuality();
    
    void setSubtitleTrack(int subtitleId);

    void setAudioTrack(int audioTrackId);

    void selectDefaultTracks();
}
