/*
 * Stand-in for ijkplayer's IjkMediaPlayer (native FFmpeg player). It decodes nothing: prepareAsync
 * opens the source (HTTP, or a local file), reads an HLS playlist for its variants and its length
 * (sum of #EXTINF of a playlist with #EXT-X-ENDLIST; otherwise the length stays unknown, 0), then
 * reports prepared; the position is a clock that runs while started; completion comes at the end of
 * a known length; a source that can't be opened reports an error. Events arrive on the creating
 * thread's looper, as ijkplayer posts them.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.IMediaFormat;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        public void run() { position = duration; playing = false; notifyOnCompletion(); }
    };
    private final List<Track> tracks = new ArrayList<>();
    private final int[] selected = new int[3];
    private String source;
    private boolean startOnPrepared = true, prepared, playing, rendered;
    private long duration, position, since;
    private int generation;

    public IjkMediaPlayer() { Arrays.fill(selected, -1); }

    /** Log level of the native library; there is none here. */
    public static void native_setLogLevel(int level) { }

    /** Only start-on-prepared changes what this stand-in does; the rest tune decoding. */
    public void setOption(int category, String name, long value) {
        // Every other option is dropped, whereas ijkplayer hands each one to FFmpeg;
        // start-on-prepared stays on unless it is set to 0.
        if (category == OPT_CATEGORY_PLAYER && name.equals("start-on-prepared")) startOnPrepared = value != 0;
    }

    public void setDataSource(Context context, Uri uri) throws IOException { setDataSource(uri.toString()); }
    public void setDataSource(String path) throws IOException {
        if (path == null) throw new IllegalArgumentException("no source");
        source = path;
    }

    public void prepareAsync() {
        final int gen = generation;
        final String src = source;
        new Thread(new Runnable() {
            public void run() {
                final List<Track> found = new ArrayList<>();
                long length = 0;
                IOException failure = null;
                try { length = probe(src, found); } catch (IOException e) { failure = e; }
                final long len = length;
                final boolean failed = failure != null;
                handler.post(new Runnable() {
                    public void run() {
                        if (gen != generation) return;
                        if (failed) { notifyOnError(1, -1004); /* unknown error, I/O */ return; }
                        duration = len;
                        tracks.addAll(found);
                        for (int i = tracks.size() - 1; i >= 0; i--) selected[tracks.get(i).type] = i;
                        prepared = true;
                        if (getVideoWidth() > 0) notifyOnVideoSizeChanged(getVideoWidth(), getVideoHeight());
                        notifyOnPrepared();
                        notifyOnBufferingUpdate(100);
                        if (startOnPrepared) start();
                    }
                });
            }
        }, "IjkMediaPlayer-prepare").start();
    }

    /** Opens the source; returns the playlist length in ms (0 when unknown) and adds its variants. */
    private static long probe(String src, List<Track> found) throws IOException {
        Uri uri = Uri.parse(src);
        String scheme = uri.getScheme();
        // A local file is only checked to exist and its length stays 0, whereas the real player
        // reads the file's duration.
        if (scheme == null || scheme.equals("file")) {
            if (!new File(uri.getPath()).exists()) throw new FileNotFoundException(src);
            return 0;
        }
        if (!scheme.startsWith("http")) return 0;
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(src).openStream(), "UTF-8"))) {
            String line = in.readLine();
            if (line == null || !line.startsWith("#EXTM3U")) return 0;
            while ((line = in.readLine()) != null) lines.add(line.trim());
        }
        String firstVariant = null;
        java.util.Map<String, Integer> groups = new java.util.HashMap<>();
        double seconds = 0;
        boolean ended = false;
        for (int i = 0; i < lines.size(); i++) {
            String l = lines.get(i);
            if (l.startsWith("#EXT-X-STREAM-INF:")) {
                Track t = new Track(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO);
                for (String a : l.substring(18).split(",")) {
                    if (a.startsWith("RESOLUTION=")) {
                        String[] wh = a.substring(11).split("x");
                        t.width = Integer.parseInt(wh[0].trim());
                        t.height = Integer.parseInt(wh[1].trim());
                    }
                }
                found.add(t);
                // as FFmpeg's HLS demuxer lists them: each variant's video, its own audio, then the
                // audio renditions of its group
                found.add(new Track(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO));
                Integer renditions = groups.get(attribute(l, "AUDIO"));
                for (int n = 0; renditions != null && n < renditions; n++) found.add(new Track(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO));
                if (firstVariant == null && i + 1 < lines.size()) firstVariant = lines.get(i + 1);
            } else if (l.startsWith("#EXT-X-MEDIA:") && l.contains("TYPE=AUDIO")) {
                String group = attribute(l, "GROUP-ID");
                groups.put(group, groups.containsKey(group) ? groups.get(group) + 1 : 1);
            } else if (l.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(l.substring(8).split(",")[0].trim());
            } else if (l.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            }
        }
        // A master playlist's length comes from its first variant's playlist, resolved against the
        // master's URL; the tracks that nested probe finds are discarded.
        if (firstVariant != null) return probe(new URL(new URL(src), firstVariant).toString(), new ArrayList<Track>());
        return ended ? Math.round(seconds * 1000) : 0;
    }

    private static String attribute(String line, String name) {
        for (String a : line.substring(line.indexOf(':') + 1).split(","))
            if (a.trim().startsWith(name + "=")) return a.trim().substring(name.length() + 1).replace("\"", "");
        return null;
    }

    public void start() {
        if (!prepared || playing) return;
        if (duration > 0 && position >= duration) position = 0;
        playing = true;
        since = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            handler.post(new Runnable() {
                public void run() { if (playing) notifyOnInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0); }
            });
        }
        scheduleCompletion();
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public boolean isPlaying() { return playing; }

    public void seekTo(long msec) {
        if (!prepared) return;
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        since = SystemClock.uptimeMillis();
        final int gen = generation;
        handler.post(new Runnable() {
            public void run() { if (gen == generation) notifyOnSeekComplete(); }
        });
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (playing && duration > 0) handler.postDelayed(completion, duration - getCurrentPosition());
    }

    public long getCurrentPosition() {
        if (!playing) return position;
        long now = position + SystemClock.uptimeMillis() - since;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public long getDuration() { return duration; }

    public void reset() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        source = null;
        prepared = playing = rendered = false;
        duration = position = 0;
        tracks.clear();
        Arrays.fill(selected, -1);
    }

    /**
     * Release only resets here, whereas ijkplayer's release frees its native player.
     */
    public void release() { reset(); }

    /** Nothing is drawn, so the surface is not kept. */
    public void setSurface(Surface surface) { }
    public void setAudioStreamType(int streamType) { }
    /**
     * Ignored here, whereas ijkplayer keeps the screen on through the display's SurfaceHolder
     * while playing.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) { }

    public int getVideoWidth() { return selected[ITrackInfo.MEDIA_TRACK_TYPE_VIDEO] < 0 ? 0 : tracks.get(selected[ITrackInfo.MEDIA_TRACK_TYPE_VIDEO]).width; }
    public int getVideoHeight() { return selected[ITrackInfo.MEDIA_TRACK_TYPE_VIDEO] < 0 ? 0 : tracks.get(selected[ITrackInfo.MEDIA_TRACK_TYPE_VIDEO]).height; }

    public ITrackInfo[] getTrackInfo() { return tracks.toArray(new ITrackInfo[0]); }

    public int getSelectedTrack(int trackType) { return trackType >= 0 && trackType < selected.length ? selected[trackType] : -1; }

    public void selectTrack(int track) {
        if (track < 0 || track >= tracks.size()) return;
        Track t = tracks.get(track);
        selected[t.type] = track;
        if (t.type == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO && t.width > 0) notifyOnVideoSizeChanged(t.width, t.height);
    }

    private static final class Track implements ITrackInfo, IMediaFormat {
        final int type;
        int width, height;
        Track(int type) { this.type = type; }
        public int getTrackType() { return type; }
        public IMediaFormat getFormat() { return this; }
        public int getInteger(String name) { return name.equals("width") ? width : name.equals("height") ? height : 0; }
    }
}
