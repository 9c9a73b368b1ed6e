package tv.telvaza.android.playerLibrary.player;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import tv.telvaza.iptv.android.util.job.ThreadPool;

import static org.robolectric.Shadows.shadowOf;

/** Pausing reports the position to the server (resume/add); playing the album again gets it back. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest extends PlayerRig {

    @Override
    protected boolean usesResume() {
        return true;
    }

    @Test
    public void pausedPositionComesBackOnReplay() throws Exception {
        playAlbum(101, media(1001, 95));
        awaitEvent("playing");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        long position = player().getPlaybackTime();
        player().pausePlayback();
        ThreadPoolExecutor jobs = (ThreadPoolExecutor) ThreadPool.getBackgroundPool();
        await(() -> jobs.getActiveCount() == 0 && jobs.getQueue().isEmpty());
        playAlbum(101, media(1001, 95));
        awaitEvent("seek " + position + " 0");
    }
}
