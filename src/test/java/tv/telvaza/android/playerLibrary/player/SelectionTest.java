/*
 * Checks which playback engine the player picks for a udp address and what its listeners hear.
 * Without ads the item starts in the ijk controller, and replaying the same item with showAds set
 * moves it to VLC. The second test turns useSystemPlayer off so the first engine is
 * MediaPlayerImpl, then checks that the item's PLAY_PRIVATE mode arrives in the events from that
 * engine and from VLC.
 */
package tv.telvaza.android.playerLibrary.player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.telvaza.android.playerLibrary.player.mediaplayer.MediaPlayerImpl;
import tv.telvaza.android.playerLibrary.player.playback.IjkPlaybackController;
import tv.telvaza.android.playerLibrary.player.vlc.VlcPlayer;
import tv.telvaza.iptv.api.PlayMode;

import static org.junit.Assert.assertTrue;

/** The engine rule before the system player: live udp with ads goes to VLC. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest extends PlayerRig {

    @Test
    public void liveUdpGoesToVlcOnlyWithAds() throws Exception {
        player().playAboutPage("1", "udp://239.0.0.1:1234", PlayMode.PLAY_PRIVATE);
        // Waiting for buffering rather than playing is enough here, since the check is only which
        // engine took the item.
        await(() -> player().getCurrentPlayer() instanceof IjkPlaybackController && player().getCurrentPlayer().isBuffering());
        // Set between the two calls, so the same id, address and mode are replayed with only the
        // ads flag changed.
        player().showAds = true;
        player().playAboutPage("1", "udp://239.0.0.1:1234", PlayMode.PLAY_PRIVATE);
        await(() -> player().getCurrentPlayer() instanceof VlcPlayer && player().getCurrentPlayer().isPlaying());
    }

    /** The item's play mode reaches the listeners from MediaPlayer and from VLC. */
    @Test
    public void playModeReachesListenersOnMediaPlayerAndVlc() throws Exception {
        player().useSystemPlayer = false;
        player().playAboutPage("1", "udp://239.0.0.1:1234", PlayMode.PLAY_PRIVATE);
        await(() -> player().getCurrentPlayer() instanceof MediaPlayerImpl && player().getCurrentPlayer().isPlaying());
        assertTrue(events.toString(), events.contains("open PLAY_PRIVATE") && !events.contains("open PLAY_PUBLIC"));
        // The events text in the assert message shows what did arrive on failure. Clearing
        // afterwards leaves the VLC check with only its own events.
        events.clear();
        player().showAds = true;
        player().playAboutPage("1", "udp://239.0.0.1:1234", PlayMode.PLAY_PRIVATE);
        await(() -> player().getCurrentPlayer() instanceof VlcPlayer && player().getCurrentPlayer().isPlaying());
        assertTrue(events.toString(), events.contains("open PLAY_PRIVATE") && !events.contains("open PLAY_PUBLIC"));
    }
}
