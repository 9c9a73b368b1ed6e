/*
 * Runs one resume round trip through the shared player rig against the stub server, with the rig's
 * module override turned off.
 */
package tv.telvaza.android.playerLibrary.player;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import tv.telvaza.android.playerLibrary.player.player.PlayerActivity;
import tv.telvaza.iptv.android.util.job.ThreadPool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pausing reports the position to the server (resume/add); playing the album again gets it back and
 *  the player asks whether to resume from it. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest extends PlayerRig {

    /**
     * Returning true keeps the module flags from the connect step instead of the analytics-only
     * set, which the resume points need.
     */
    @Override
    protected boolean usesResume() {
        return true;
    }

    @Test
    public void pausedPositionComesBackOnReplay() throws Exception {
        Robolectric.buildActivity(PlayerActivity.class).setup();
        playAlbum(101, media(1001, 95));
        awaitEvent("playing");
        // Advancing the main looper clock by 12 s moves playback forward before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        long position = player().getPlaybackTime();
        player().pausePlayback();
        ThreadPoolExecutor jobs = (ThreadPoolExecutor) ThreadPool.getBackgroundPool();
        // Waits until the background pool is idle, so the position report has reached the server
        // before the album is played again.
        await(() -> jobs.getActiveCount() == 0 && jobs.getQueue().isEmpty());
        events.clear();
        playAlbum(101, media(1001, 95));
        // The recorder logs onResumePoint as "seek position index", and index 0 is the album's
        // only file.
        awaitEvent("seek " + position + " 0");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitEvent("playing");
        assertTrue(player().getPlaybackTime() >= position);
    }
}
