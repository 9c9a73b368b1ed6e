package tv.telvaza.android.playerLibrary.player.playback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.telvaza.android.playerLibrary.player.PlayerRig;

/** Auto quality: the sampler reads the served master playlist, then tracks follow the measured bandwidth. */
@RunWith(RobolectricTestRunner.class)
public class BandwidthSamplerTest extends PlayerRig {

    @Test
    public void masterPlaylistReadAndTrackFollowsBandwidth() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("tv.telvaza.launcher", 0).edit().putBoolean("autoQuality", true).commit();
        playAlbum(101, media(1001, 95));
        // low, normal and high variants of the adaptive stream
        awaitEvent("tracks 3");
        awaitEvent("track 0 low");
        IjkPlaybackController ijk = (IjkPlaybackController) player().getCurrentPlayer();
        // what the sampler hands over after a 20 s sample, in bit/s; 2 Mb/s fits the 1.2 Mb/s
        // variant (track 3: each variant has its video and two audio tracks), not the 2.4 one
        ijk.selectTrackByBandwidth(2000000);
        awaitEvent("track 3 normal");
        events.clear();
        ijk.selectTrackByBandwidth(700000);
        awaitEvent("track 0 low");
    }
}
