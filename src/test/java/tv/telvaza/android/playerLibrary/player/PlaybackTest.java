package tv.telvaza.android.playerLibrary.player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.telvaza.android.playerLibrary.player.mediaplayer.MediaPlayerImpl;
import tv.telvaza.android.playerLibrary.player.playback.IjkPlaybackController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The album's play: the server's stream (rtmpPlay) is fetched and the engine the rules pick plays it. */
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
}
