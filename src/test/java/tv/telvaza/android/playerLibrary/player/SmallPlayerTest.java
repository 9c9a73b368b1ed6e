/*
 * Drives PlayerActivity under Robolectric by clicking the player fragment's buttons by resource
 * id, while watching the shared player and the PlayerRig events list. The tests cover pause, play,
 * seek, next and previous. They also cover the log and last-view row those clicks leave in the
 * logger's cache and database, the full-screen button's intent, the registry's release of a view
 * already unregistered, and the fall back from an ijk failure to MediaPlayerImpl. Each test gets a
 * freshly built activity from openPlayer.
 */
package tv.telvaza.android.playerLibrary.player;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.telvaza.android.playerLibrary.player.mediaplayer.MediaPlayerImpl;
import tv.telvaza.android.playerLibrary.player.player.PlayerActivity;
import tv.telvaza.android.playerLibrary.player.smallPlayerView.SmallPlayerRegistry;
import tv.telvaza.android.playerLibrary.player.smallPlayerView.SmallPlayerView;
import tv.telvaza.iptv.android.ResourceIds;
import tv.telvaza.iptv.android.StringRes;
import tv.telvaza.logger.cache.LogManager;
import tv.telvaza.logger.db.LastViewTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen activity's player fragment: its controls, its full-screen button, the error it shows. */
@RunWith(RobolectricTestRunner.class)
public class SmallPlayerTest extends PlayerRig {
    private Activity activity;

    @Before
    public void openPlayer() {
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked at once.
        activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
    }

    private void click(int id) {
        // performClick runs the click listener synchronously, so anything asynchronous that
        // follows must be waited for with await.
        activity.findViewById(id).performClick();
    }

    @Test
    public void controlsDrivePlayback() throws Exception {
        // The second argument of media is the item's length in seconds, and the forward check
        // below relies on the 40.
        playAlbum(103, media(1031, 40), media(1032, 42));
        awaitEvent("playing");
        click(ResourceIds.player_pause);
        await(() -> !player().isPlaying());
        click(ResourceIds.player_play);
        await(() -> player().isPlaying());
        // Read just before the press so the check measures only the forward step. It is asserted
        // without await, so the seek must already show in getPlaybackTime when the click returns.
        long before = player().getPlaybackTime();
        click(ResourceIds.player_forward);
        // a twentieth of the 40 s item
        assertTrue(player().getPlaybackTime() >= before + 2000);
        click(ResourceIds.player_next);
        await(() -> playing(1032));
        click(ResourceIds.player_pervious);
        await(() -> playing(1031));
    }

    /** The logger (tv.telvaza.logger) records what the fragment's listener and buttons do. */
    @Test
    public void playingWritesLogWithActionsAndLastView() throws Exception {
        playAlbum(103, media(1032, 42), media(1033, 38));
        awaitEvent("playing");
        click(ResourceIds.player_pause);
        awaitEvent("paused");
        // The position at the pause is the upper bound for the last view checked at the end.
        long paused = player().getPosition();
        click(ResourceIds.player_play);
        await(() -> player().isPlaying());
        click(ResourceIds.player_next);
        await(() -> playing(1033));
        // next closes the first item's log; the second item's log stays open
        JSONArray logs = LogManager.getInstance(activity).buildPayload(true);
        // This is the call LoggerTest reads as the finished logs, so the still-open log of 1033
        // must not be counted.
        assertEquals(1, logs.length());
        JSONObject log = logs.getJSONObject(0);
        assertEquals(1032, log.getLong("contentId"));
        assertEquals("PLAY_CONTENT", log.getString("service"));
        JSONArray actions = log.getJSONArray("actions");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < actions.length(); i++)
            names.append(actions.getJSONObject(i).getString("name")).append(' ');
        // Actions come in click order: the first PLAY from the item's start, then pause, play and
        // next. The trailing space is the loop's separator.
        assertEquals("PLAY PAUSE PLAY NEXT ", names.toString());
        // the last view is the position at the pause, not overwritten later
        LastViewTable views = new LastViewTable();
        // Reads the LastView table directly through the helper's open database. A single row is
        // expected for content 1032.
        Cursor c = views.open(activity).database.rawQuery("select duration from LastView where contentId=?", new String[]{"1032"});
        assertEquals(1, c.getCount());
        assertTrue(c.moveToFirst());
        long view = c.getLong(0);
        c.close();
        views.close();
        // A later write made after resuming would carry a position past the pause, so the view
        // must be positive and no greater than paused.
        assertTrue(view + " of " + paused, view > 0 && view <= paused);
    }

    @Test
    public void fullScreenButtonOpensThePlayerActivity() {
        // No item has to play first; the button alone must start the activity.
        click(ResourceIds.player_fullscreen);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        // The read defaults to false, so only an intent that sets the extra to true passes.
        assertTrue(started.getBooleanExtra("dontStopPlayerAfterClose", false));
    }

    /** As the album screen's: registered with its views, unregistered when they go, released by a late album load. */
    @Test
    public void releaseOfAnUnregisteredViewLeavesItsIntro() {
        SmallPlayerView view = new SmallPlayerView(activity);
        // The view is registered with the activity's support fragment manager and tag "1", then
        // unregistered, so release meets a view no longer registered.
        SmallPlayerRegistry.getInstance().register(view, ((FragmentActivity) activity).getSupportFragmentManager(), "1", null);
        SmallPlayerRegistry.getInstance().unregister(view);
        SmallPlayerRegistry.getInstance().release(view);
        // A child count of one means release left the view's own content in place.
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void ijkErrorFallsBackToMediaPlayerAndShowsTheError() throws Exception {
        playAlbum(101, media(1001, 95));
        awaitEvent("playing");
        // the item keeps its session; its stream is gone now, so ijk can't open it again
        player().getCurrentItem().getSession().setTitle(server.getMiddlewareUrl() + "stream/9999/master.m3u8");
        // Cleared so the message and playing checks below see only the replay.
        events.clear();
        // Replaying index 0 reopens the same item with the session just changed.
        player().playIndex(0);
        awaitEvent("playing");
        assertTrue(events.toString(), events.contains("message null"));
        // The toast must match the error_in_play string as the activity resolves it.
        assertEquals(activity.getString(StringRes.error_in_play), ShadowToast.getTextOfLatestToast());
        assertTrue(player().getCurrentPlayer() instanceof MediaPlayerImpl);
        // The error message must come before the last playing event, meaning MediaPlayerImpl
        // started playback after ijk failed.
        assertTrue(events.indexOf("message null") < events.lastIndexOf("playing"));
    }
}
