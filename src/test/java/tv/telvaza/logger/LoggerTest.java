/*
 * Tests the logger against the stub middleware server. play builds a detailed log with three
 * actions and a last-view row, and finished logs are read back through the cache LogManager.
 * upload waits for the background pool to run the upload task. The tests check that an accepted
 * upload removes both the log and its stored actions, that a refused upload keeps the log, and
 * that finishing a log after loading its actions stores them only once.
 */
package tv.telvaza.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import tv.telvaza.iptv.android.model.ChannelConfig;
import tv.telvaza.iptv.android.type.PlayerAction;
import tv.telvaza.iptv.android.type.ScreenType;
import tv.telvaza.iptv.android.util.job.ThreadPool;
import tv.telvaza.logger.db.ActionTable;
import tv.telvaza.logger.service.LogManager;
import tv.telvaza.phone.finaltv.StubServer;
import tv.telvaza.stubs.MiddlewareServer;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    private Context ctx;
    private MiddlewareServer server;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The returned stub server is kept so tests can read the log batches it got and make it
        // refuse logs.
        server = StubServer.point("127.0.0.1", "", "");
    }

    @After
    public void tearDown() {
        // Restores acceptance after refusedUploadKeepsLogs so later tests upload normally.
        server.setRefuseLogs(false);
    }

    /** What SmallPlayerListener/SmallPlayerFragment record: item opens (onPlayType), pause pressed, paused (onPaused). */
    private ChannelConfig play(long id) {
        ChannelConfig log = LogManager.createLogDetailed(ctx, ScreenType.PLAY_CONTENT, id, "Film " + id);
        LogManager.addAction(ctx, log, PlayerAction.PLAY);
        LogManager.addActionWithNote(ctx, log, PlayerAction.QUALITY, "720");
        LogManager.addAction(ctx, log, PlayerAction.PAUSE);
        LogManager.createView(ctx, id, 65000L);
        return log;
    }

    private JSONArray finished() throws Exception {
        // The cache LogManager, not the service one imported above, builds the payload of finished
        // logs.
        return tv.telvaza.logger.cache.LogManager.getInstance(ctx).buildPayload(true);
    }

    private void upload() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPool.getBackgroundPool();
        long done = pool.getCompletedTaskCount();
        LogManager.uploadLogs(ctx);
        // the task count misses a task that a worker has taken and not yet started: wait for one to complete too
        StubServer.await(() -> pool.getCompletedTaskCount() > done && pool.getCompletedTaskCount() == pool.getTaskCount());
        // Idling the main looper runs whatever the upload task posted back to it before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedLogsAreUploadedThenGone() throws Exception {
        LogManager.finishLog(ctx, play(42));
        int before = server.getLogBatches().size();
        upload();
        // Exactly one new batch. Its first log carries content 42 and the three actions recorded
        // by play.
        assertEquals(before + 1, server.getLogBatches().size());
        JSONObject sent = new JSONArray(server.getLogBatches().get(before)).getJSONObject(0);
        assertEquals(42, sent.getLong("contentId"));
        assertEquals(3, sent.getJSONArray("actions").length());
        // After an accepted upload the finished payload is empty and ActionTable holds no rows.
        assertEquals(0, finished().length());
        ActionTable actions = new ActionTable();
        Cursor c = actions.open(ctx).queryAll();
        assertEquals(0, c.getCount());
        c.close();
        actions.close();
    }

    @Test
    public void refusedUploadKeepsLogs() throws Exception {
        LogManager.finishLog(ctx, play(42));
        server.setRefuseLogs(true);
        int before = server.getLogBatches().size();
        upload();
        // On refusal no batch is recorded and the finished log stays for a later upload.
        assertEquals(before, server.getLogBatches().size());
        assertEquals(1, finished().length());
    }

    @Test
    public void recordedActionsAreNotSavedAgain() {
        ChannelConfig log = play(7);
        // loadActions reads the stored actions into the log before finishLog. Three rows for the
        // log id, not six, means the loaded actions weren't written again.
        LogManager.loadActions(ctx, log);
        LogManager.finishLog(ctx, log);
        ActionTable actions = new ActionTable();
        actions.open(ctx);
        Cursor c = actions.queryByLogId(log.getChannelId());
        assertEquals(3, c.getCount());
        c.close();
        actions.close();
    }

    @Test
    public void mainActivityClosesAtOnce() {
        // create() alone is enough, because the activity is already finishing when onCreate
        // returns.
        assertTrue(Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());
    }
}
