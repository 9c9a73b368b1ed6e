package tv.telvaza.android.playerLibrary.player;

import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import tv.telvaza.android.playerLibrary.player.mediaplayer.MediaPlayerImpl;
import tv.telvaza.android.playerLibrary.player.playback.IjkPlaybackController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album's play: the server's stream (rtmpPlay) is fetched and the engine the rules pick plays it,
 *  ticks, moves on at the end or on an error. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends PlayerRig {

    @Test
    public void albumStreamPlaysOnIjk() throws Exception {
        playAlbum(101, media(1001, 95));
        awaitEvent("playing");
        assertTrue(player().getCurrentPlayer() instanceof IjkPlaybackController);
        assertTrue(player().isPlaying());
        // the stand-in read the served HLS playlists: 10 segments of the 95 s file
        assertEquals(95000L, (long) player().getCurrentPlayer().getDuration());
    }

    @Test
    public void withoutSystemPlayerMediaPlayerPlays() throws Exception {
        player().useSystemPlayer = false;
        playAlbum(101, media(1001, 95));
        awaitEvent("playing");
        assertTrue(player().getCurrentPlayer() instanceof MediaPlayerImpl);
        assertTrue(player().isPlaying());
    }

    @Test
    public void mediaPlayerErrorMovesToTheNextItem() throws Exception {
        player().useSystemPlayer = false;
        Uri first = Uri.parse(server.getMiddlewareUrl() + "stream/1031/master.m3u8");
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), first), new IOException("unreachable"));
        playAlbum(103, media(1031, 40), media(1032, 42));
        await(() -> playing(1032));
        assertTrue(events.contains("message "));
        assertTrue(player().getCurrentPlayer() instanceof MediaPlayerImpl);
    }

    /** A device's MediaPlayer throws on stop, seek and start while it prepares (the shadow does too, set to
     *  ASSERT): next releases it, and a seek and a play wait for the next item to be prepared. */
    @Test
    public void mediaPlayerTakesNextSeekAndPlayWhilePreparing() throws Exception {
        player().useSystemPlayer = false;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40000, 2000));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        playAlbum(103, media(1031, 40), media(1032, 42));
        await(() -> player().getCurrentPlayer() instanceof MediaPlayerImpl && player().getCurrentPlayer().isBuffering());
        player().playNext(true);
        await(() -> player().getCurrentItem().getId() == 1032 && player().getCurrentPlayer().isBuffering());
        player().seekTo(5000);
        player().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(playing(1032));
        assertTrue(player().getPlaybackTime() >= 5000);
    }

    /** A plain file path has no scheme. */
    @Test
    public void mediaPlayerOpensAFilePath() throws Exception {
        MediaPlayerImpl engine = new MediaPlayerImpl(RuntimeEnvironment.getApplication());
        engine.prepare("/sdcard/Movies/clip.mp4", 0, null, false, false, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(engine.isPlaying());
        engine.release();
    }

    @Test
    public void progressTicksThenNextItemAtTheEnd() throws Exception {
        playAlbum(103, media(1031, 40), media(1032, 42));
        awaitEvent("playing");
        events.clear();
        // the clock runs past the 40 s file: the tick reports progress and moves on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertTrue(events.toString(), events.contains("progress 40000/40000") && events.indexOf("progress 40000/40000") >= 39);
        await(() -> playing(1032));
        assertEquals(1, player().getIndex());
    }

    /** A progress update without a known duration (null, as a live stream's) arrives with duration 0. */
    @Test
    public void progressWithoutDurationReachesListeners() throws Exception {
        recorder.sendProgress(5000, null);
        awaitEvent("progress 5000/0");
    }
}
