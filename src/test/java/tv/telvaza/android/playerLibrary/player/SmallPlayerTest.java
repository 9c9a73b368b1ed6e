package tv.telvaza.android.playerLibrary.player;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.telvaza.android.playerLibrary.player.mediaplayer.MediaPlayerImpl;
import tv.telvaza.android.playerLibrary.player.player.PlayerActivity;
import tv.telvaza.iptv.android.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen activity's player fragment: its controls, its full-screen button, the error it shows. */
@RunWith(RobolectricTestRunner.class)
public class SmallPlayerTest extends PlayerRig {
    private Activity activity;

    @Before
    public void openPlayer() {
        activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void controlsDrivePlayback() throws Exception {
        playAlbum(103, media(1031, 40), media(1032, 42));
        awaitEvent("playing");
        click(ResourceIds.player_pause);
        await(() -> !player().isPlaying());
        click(ResourceIds.player_play);
        await(() -> player().isPlaying());
        long before = player().getPlaybackTime();
        click(ResourceIds.player_forward);
        // a twentieth of the 40 s item
        assertTrue(player().getPlaybackTime() >= before + 2000);
        click(ResourceIds.player_next);
        await(() -> playing(1032));
        click(ResourceIds.player_pervious);
        await(() -> playing(1031));
    }

    @Test
    public void fullScreenButtonOpensThePlayerActivity() {
        click(ResourceIds.player_fullscreen);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("dontStopPlayerAfterClose", false));
    }

    @Test
    public void ijkErrorFallsBackToMediaPlayerAndShowsTheError() throws Exception {
        playAlbum(101, media(1001, 95));
        awaitEvent("playing");
        // the item keeps its session; its stream is gone now, so ijk can't open it again
        player().getCurrentItem().getSession().setTitle(server.getMiddlewareUrl() + "stream/9999/master.m3u8");
        events.clear();
        player().playIndex(0);
        awaitEvent("playing");
        assertTrue(events.toString(), events.contains("message null"));
        assertEquals("Error in playing.", ShadowToast.getTextOfLatestToast());
        assertTrue(player().getCurrentPlayer() instanceof MediaPlayerImpl);
        assertTrue(events.indexOf("message null") < events.lastIndexOf("playing"));
    }
}
