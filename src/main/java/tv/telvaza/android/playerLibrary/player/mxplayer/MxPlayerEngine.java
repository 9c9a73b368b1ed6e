/*
 * Plays a stream by handing it to an external video app through an ACTION_VIEW intent rather than
 * decoding it in-process. prepare builds the URL and the extras and starts that app's activity.
 * The other engine methods do nothing or return fixed values (0, null, false, and true for
 * isPlaying), since no state comes back from the external app. Stop and error events go to the
 * player manager's listeners, and each is skipped when no manager exists.
 */
package tv.telvaza.android.playerLibrary.player.mxplayer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tv.telvaza.android.playerLibrary.player.PlayerEngine;
import tv.telvaza.android.playerLibrary.player.PlayerHandler;
import tv.telvaza.android.playerLibrary.player.PlayerManager;
import tv.telvaza.android.playerLibrary.player.VideoSizeListener;
import tv.telvaza.iptv.api.PlayMode;

public class MxPlayerEngine implements PlayerEngine {

    /**
     * Only used to start the external activity. It need not be an Activity, which is why prepare
     * adds FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context context;

    public MxPlayerEngine(Context context) {
        this.context = context;
    }

    /**
     * Runs when the launch throws. It sends the listeners a null message, but only if a manager
     * exists.
     */
    private void reportError() {
        PlayerManager manager = PlayerManager.getInstance();
        if (manager != null)
            manager.notifyMessage(null);
    }

    /**
     * Tells the manager's listeners that the in-app playback has ended before the external app
     * takes over.
     */
    private void stopCurrent() {
        PlayerManager manager = PlayerManager.getInstance();
        if (manager != null)
            manager.notifyStopped();
    }

    @Override
    public void setAudioTrack(int selectedAudioTrack) {
    }

    @Override
    public void seekTo(long playTime) {
    }

    @Override
    public void setSurface(Surface surface, VideoSizeListener videoSizeListener) {
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder, VideoSizeListener videoSizeListener) {
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView, VideoSizeListener videoSizeListener) {
    }

    @Override
    public void prepare(String mediaUrl, int udpPort, String channelName, boolean noStop, boolean noStats, Boolean hardwareDecoder, PlayMode channel) {
        try {
            // With noStop set, the launch goes ahead without any stopped event.
            if (!noStop)
                stopCurrent();

            String fullUrl = mediaUrl;
            if (!mediaUrl.startsWith("rtmp://")) {
                if (udpPort != 0)
                    fullUrl = "udp://" + mediaUrl + ":" + udpPort;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.mxtech.videoplayer.ad");
            intent.setData(Uri.parse(fullUrl));
            // Starting an activity from a context that is not an Activity throws without this
            // flag, and that would end in the catch below.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", channelName);
            if (hardwareDecoder == null) {
                if (fullUrl.contains("udp://"))
                    intent.putExtra("decode_mode", (byte) 1);
                else
                    intent.putExtra("decode_mode", (byte) 2);
            } else if (hardwareDecoder) {
                intent.putExtra("decode_mode", (byte) 1);
            } else {
                intent.putExtra("decode_mode", (byte) 2);
            }
            intent.putExtra("name", channelName);
            intent.putExtra("sticky", false);
            intent.putExtra("video_zoom", 0);

            // Throws ActivityNotFoundException when nothing in the fixed package handles the
            // intent, for example when it is not installed. That, and any earlier failure such as
            // a null mediaUrl, reaches reportError.
            context.startActivity(intent);

        } catch (Exception exc) {
            reportError();
        }
    }

    @Override
    public void addListener(PlayerHandler<?> handler) {

    }

    @Override
    public boolean isPlaying() {
        return true;
    }

    @Override
    public void pause() {
    }

    @Override
    public void setSubtitleTrack(int selectedSubtitleTrack) {
    }

    @Override
    public void removeListener(PlayerHandler<?> handler) {

    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void detachSurface() {
    }

    @Override
    public void release() {
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public Long getDuration() {
        return null;
    }

    @Override
    public void detachViews() {
    }

    @Override
    public boolean isBuffering() {
        return false;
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
