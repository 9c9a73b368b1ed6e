package tv.telvaza.android.playerLibrary.player;

import android.os.Bundle;
import android.os.Message;

import java.io.Serializable;
import java.util.List;

import tv.telvaza.android.playerLibrary.player.playback.MediaRendition;
import tv.telvaza.android.playerLibrary.player.playback.StreamVariant;
import tv.telvaza.iptv.android.util.WeakHandler;
import tv.telvaza.iptv.api.PlayMode;

/**
 * Bridges player events to a target through Android messages. Each send* method packs its values
 * into a pooled Message (arg1, obj or a Bundle) and posts it to this handler. handleMessage
 * unpacks it and calls the matching abstract on* hook, but only while get() still returns the
 * target. Subclasses supply the hooks. The Bundle keys written by a send* method must match the
 * keys read back in handleMessage.
 */
public abstract class PlayerHandler<T> extends WeakHandler<T> {

    public PlayerHandler(final T view) {
        super(view);
    }

    public final void sendPlay() {
        // Event messages carry no payload. obtainMessage takes a Message from the pool already
        // targeted at this handler.
        obtainMessage(MSG_PLAY).sendToTarget();
    }

    public final void sendPlaying() {
        obtainMessage(MSG_PLAYING).sendToTarget();
    }

    public final void sendPaused() {
        obtainMessage(MSG_PAUSED).sendToTarget();
    }

    public final void sendStopped() {
        obtainMessage(MSG_STOPPED).sendToTarget();
    }

    /**
     * The text goes in obj, so onMessage receives it as an Object, not as a typed String.
     */
    public final void sendMessage(final String message) {
        Message msg = obtainMessage(MSG_MESSAGE);
        msg.obj = message;
        msg.sendToTarget();
    }

    public final void sendRelease() {
        obtainMessage(MSG_RELEASE).sendToTarget();
    }

    /**
     * The percentage goes in arg1, which needs no Bundle, and comes back unchanged in
     * onBufferingUpdate.
     */
    public final void sendBufferingUpdate(final int percent) {
        Message msg = obtainMessage(MSG_BUFFERING_UPDATE);
        msg.arg1 = percent;
        msg.sendToTarget();
    }

    public final void sendPlayType(PlayMode playerType) {
        Message msg = obtainMessage(MSG_PLAY_TYPE);
        Bundle data = new Bundle();
        // A null mode is replaced by PLAY_PUBLIC, so onPlayType never sees null from this method.
        data.putSerializable("playType", playerType == null ? PlayMode.PLAY_PUBLIC : playerType);
        msg.setData(data);
        msg.sendToTarget();
    }

    public final void sendPlayerSwitch(PlayerEngine oldEngine, PlayerEngine newEngine) {
        Message msg = obtainMessage(MSG_PLAYER_SWITCH);
        Bundle data = new Bundle();
        // Both engines are stored as Serializable values, so PlayerEngine must be serializable for
        // putSerializable to accept it.
        data.putSerializable("oldPlayer", oldEngine);
        data.putSerializable("activePlayer", newEngine);
        msg.setData(data);
        msg.sendToTarget();
    }

    public final void sendTrackLists(List<StreamVariant> adaptiveMasterTrackInfos,
                                     List<MediaRendition> adaptiveDetailTrackInfos) {
        Message msg = obtainMessage(MSG_TRACK_LISTS);
        Bundle data = new Bundle();
        // The cast fails with ClassCastException unless the caller passes a List implementation
        // that is also Serializable, such as ArrayList. Element types are not checked.
        data.putSerializable("adaptiveMasterTrackInfos",
                (Serializable) adaptiveMasterTrackInfos);
        data.putSerializable("adaptiveDetailTrackInfos",
                (Serializable) adaptiveDetailTrackInfos);
        msg.setData(data);
        msg.sendToTarget();
    }

    public final void sendProgress(long currentPosition, Long duration) {
        Message msg = obtainMessage(MSG_PROGRESS);
        Bundle data = new Bundle();
        data.putLong("currentPosition", currentPosition);
        // An unknown (null) duration is sent as 0, which listeners take as no duration.
        data.putLong("duration", duration == null ? 0L : duration);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * trackType is stored under "trackName", and handleMessage reads it back under that same key.
     */
    public final void sendTrackInfo(int trackPosition, String trackType) {
        Message msg = obtainMessage(MSG_SHOW_TRACK_INFO);
        Bundle data = new Bundle();
        data.putInt("trackNumber", trackPosition);
        data.putString("trackName", trackType);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Receives the duration as 0 when sendProgress was given a null duration.
     */
    protected abstract void onProgressChanged(long currentPosition, long duration);

    protected abstract void onTrackInfo(int trackNumber, String trackName);

    protected abstract void onTrackLists(List<StreamVariant> adaptiveMasterTrackInfos,
                                         List<MediaRendition> adaptiveDetailTrackInfos);

    protected abstract void onPlayerSwitch(PlayerEngine oldEngine, PlayerEngine newEngine);

    protected abstract void onPlayType(PlayMode playerType);

    protected abstract void onResumePoint(Long position, int index);

    protected abstract void onBufferingUpdate(int percent);

    public abstract void setLoading(boolean b);

    protected abstract void onMessage(Object obj);

    protected abstract void onPlay();

    protected abstract void onPlaying();

    protected abstract void onPaused();

    protected abstract void onStopped();

    protected abstract void onRelease();

    /**
     * Each id links one send* method to one case in handleMessage. The values must stay distinct
     * from each other.
     */
    private static final int MSG_PLAY = 1;
    private static final int MSG_PLAYING = 2;
    private static final int MSG_PAUSED = 3;
    private static final int MSG_STOPPED = 4;
    private static final int MSG_MESSAGE = 5;
    private static final int MSG_RELEASE = 6;
    private static final int MSG_BUFFERING_UPDATE = 7;
    private static final int MSG_PLAY_TYPE = 8;
    private static final int MSG_PLAYER_SWITCH = 10;
    private static final int MSG_TRACK_LISTS = 11;
    private static final int MSG_SHOW_TRACK_INFO = 12;
    private static final int MSG_PROGRESS = 13;

    @Override
    public void handleMessage(Message msg) {
        // Once get() returns null every queued message is dropped, so no callback runs for a
        // target that is gone.
        if (get() != null) {
            switch (msg.what) {
                case MSG_PLAY:
                    onPlay();
                    break;
                case MSG_PLAYING:
                    onPlaying();
                    break;
                case MSG_PAUSED:
                    onPaused();
                    break;
                case MSG_STOPPED:
                    onStopped();
                    break;
                case MSG_RELEASE:
                    onRelease();
                    break;
                case MSG_MESSAGE:
                    onMessage(msg.obj);
                    break;
                case MSG_BUFFERING_UPDATE:
                    onBufferingUpdate(msg.arg1);
                    break;
                case MSG_PLAY_TYPE:
                    // The cast is safe because sendPlayType always stores a PlayMode under
                    // "playType".
                    onPlayType((PlayMode) msg.getData().get("playType"));
                    break;
                case MSG_PLAYER_SWITCH:
                    onPlayerSwitch((PlayerEngine) msg.getData().get("oldPlayer"),
                            (PlayerEngine) msg.getData().get("activePlayer"));
                    break;
                case MSG_TRACK_LISTS:
                    // These are raw, unchecked casts. The lists arrive holding whatever elements
                    // sendTrackLists was given.
                    onTrackLists((List) msg.getData().get("adaptiveMasterTrackInfos"),
                            (List) msg.getData().get("adaptiveDetailTrackInfos"));
                    break;
                case MSG_SHOW_TRACK_INFO:
                    onTrackInfo(msg.getData().getInt("trackNumber"),
                            msg.getData().getString("trackName"));
                    break;
                case MSG_PROGRESS:
                    // getLong returns 0 for a missing key. A progress message that was not built
                    // by sendProgress therefore reports a position and duration of 0.
                    onProgressChanged(msg.getData().getLong("currentPosition"),
                            msg.getData().getLong("duration")
                    );
                    break;
            }
        }
    }
}
