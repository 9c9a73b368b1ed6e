package tv.telvaza.android.playerLibrary.player.playback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import tv.telvaza.android.playerLibrary.player.PlayerRig;
import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.api.PlayMode;

/** Auto quality: the sampler reads the served master playlist, then tracks follow the measured bandwidth. */
@RunWith(RobolectricTestRunner.class)
public class BandwidthSamplerTest extends PlayerRig {

    /** The launcher settings outlive the test. */
    @After
    public void manualQuality() {
        AppConfig.sharedPreferences.edit().remove("autoQuality").commit();
    }

    @Test
    public void masterPlaylistReadAndTrackFollowsBandwidth() throws Exception {
        AppConfig.sharedPreferences.edit().putBoolean("autoQuality", true).commit();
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

    /** A broadcast master playlist: CODECS lists two codecs in quotes, captions come as a rendition. */
    @Test
    public void masterPlaylistWithCodecsAndCaptionsIsRead() throws Exception {
        File master = File.createTempFile("master", ".m3u8");
        master.deleteOnExit();
        Files.write(master.toPath(), ("#EXTM3U\n#EXT-X-MEDIA:TYPE=CLOSED-CAPTIONS,GROUP-ID=\"cc\",NAME=\"CC1\",INSTREAM-ID=\"CC1\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=600000,CODECS=\"avc1.4d401e,mp4a.40.2\",CLOSED-CAPTIONS=\"cc\"\nlow.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=1200000,CODECS=\"avc1.4d401f,mp4a.40.2\",CLOSED-CAPTIONS=\"cc\"\nnormal.m3u8\n").getBytes("UTF-8"));
        player().getCurrentPlayer().prepare(master.toURI().toString(), 0, "", false, true, null, PlayMode.PLAY_PUBLIC);
        awaitEvent("tracks 2");
    }
}
