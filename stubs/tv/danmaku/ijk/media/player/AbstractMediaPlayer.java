/* Stand-in for ijkplayer's AbstractMediaPlayer: keeps the listeners and calls them. */
package tv.danmaku.ijk.media.player;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBuffering;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onSizeChanged;
    private OnErrorListener onError;
    private OnInfoListener onInfo;

    public final void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public final void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBuffering = l; }
    public final void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onSizeChanged = l; }
    public final void setOnErrorListener(OnErrorListener l) { onError = l; }
    public final void setOnInfoListener(OnInfoListener l) { onInfo = l; }

    protected final void notifyOnPrepared() { if (onPrepared != null) onPrepared.onPrepared(this); }
    protected final void notifyOnCompletion() { if (onCompletion != null) onCompletion.onCompletion(this); }
    protected final void notifyOnBufferingUpdate(int percent) { if (onBuffering != null) onBuffering.onBufferingUpdate(this, percent); }
    protected final void notifyOnSeekComplete() { if (onSeekComplete != null) onSeekComplete.onSeekComplete(this); }
    /**
     * The sample aspect ratio always goes out as 1:1 here, whereas ijkplayer's
     * notifyOnVideoSizeChanged takes sarNum and sarDen from its caller.
     */
    protected final void notifyOnVideoSizeChanged(int w, int h) { if (onSizeChanged != null) onSizeChanged.onVideoSizeChanged(this, w, h, 1, 1); }
    protected final boolean notifyOnError(int what, int extra) { return onError != null && onError.onError(this, what, extra); }
    protected final boolean notifyOnInfo(int what, int extra) { return onInfo != null && onInfo.onInfo(this, what, extra); }
}
