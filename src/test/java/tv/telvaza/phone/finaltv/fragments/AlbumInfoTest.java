/*
 * Tests the album info fragment hosted in ActivityMain against the stub server. `main()` builds
 * the activity and waits until the licence alert and a filled home grid are both present.
 * `album()` fetches an entry from the server's list. `open()` places the fragment and waits for
 * its title. The small helpers read text, format digits and click with a looper drain. After each
 * test the PlayerManager singleton is released and cleared, so player state does not carry into
 * the next test.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import tv.telvaza.android.playerLibrary.player.PlayerManager;
import tv.telvaza.android.playerLibrary.player.mediaplayer.MediaPlayerImpl;
import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.content.ContentType;
import tv.telvaza.iptv.android.model.ChannelEntry;
import tv.telvaza.iptv.android.model.EntryGroup;
import tv.telvaza.iptv.android.util.FileUtils;
import tv.telvaza.iptv.android.util.TextFormat;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.StubServer;
import tv.telvaza.phone.finaltv.activities.ActivityMain;
import tv.telvaza.phone.finaltv.dialogs.RegisterHintDialog;
import tv.telvaza.phone.finaltv.utils.FragmentFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Album info as the app hosts it: ActivityMain (the licence refusal stays over it) shows an album from the server's list. */
@RunWith(RobolectricTestRunner.class)
public class AlbumInfoTest {
    /** An album from the server's list, asked once the home grid's loads of the same covers are done (again if one spoilt it). */
    static ChannelEntry album(String title) {
        // Up to three rounds. Each waits for pending jobs first, and a null answer starts another
        // round; after three rounds without the title, an AssertionError carries the title.
        for (int i = 0; i < 3; i++) {
            StubServer.awaitJobs();
            StubServer.Result<EntryGroup> r = new StubServer.Result<>();
            EventTracker.getInstance().loadAlbum(AppConfig.getInstance().getLanguage(), r, false, ContentType.LAST_VOD_V2, 0, "800x500", "");
            // `await` returned non-null, so r.value holds the group read below.
            if (r.await() != null)
                for (ChannelEntry e : r.value.getEntries())
                    if (e.getSource().getTitle().equals(title)) return e;
        }
        throw new AssertionError(title);
    }

    /** The main screen as Android starts it; the licence refusal comes over it and stays. */
    public static ActivityMain main() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // All four must hold at once, so fragments placed later sit over a loaded home screen with
        // the alert still up.
        StubServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && main.getCurrentFragment() instanceof HomeFragment
                && main.findViewById(R.id.gridView_albumNodesAll) != null
                && ((RecyclerView) main.findViewById(R.id.gridView_albumNodesAll)).getAdapter().getItemCount() > 0);
        return main;
    }

    static AlbumInfoFragment open(ActivityMain main, String title) {
        AlbumInfoFragment f = (AlbumInfoFragment) FragmentFactory.createAlbumInfoFragment(album(title), "t");
        main.setBody(f, "albumInfo", true, main, null);
        // The view exists before the details arrive; a non-empty title shows they were bound.
        StubServer.await(() -> f.getView() != null && text(f, R.id.textView_albumItem_title).length() > 0);
        return f;
    }

    static String text(AlbumInfoFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Counters appear in the app language's digits, so expected numbers go through the same
     * conversion before comparing.
     */
    static String digits(Object n) {
        return TextFormat.convertDigits(String.valueOf(n), AppConfig.getInstance().getLanguage());
    }

    static void click(AlbumInfoFragment f, int id) {
        f.getView().findViewById(id).performClick();
        // Work the click posts to the main looper runs before the caller checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @After
    public void dropPlayer() throws Exception {
        PlayerManager.getInstance().releasePlayer();
        // Clearing the private static instance makes the next getInstance build a new manager, so
        // useSystemPlayer and the current item start fresh.
        Field f = PlayerManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void showsAlbumAndPlaysIt() throws Exception {
        StubServer.login();
        ActivityMain main = main();
        AlbumInfoFragment f = open(main, "The Long Road");
        assertEquals("The Long Road", text(f, R.id.textView_albumItem_title));
        assertEquals("A driver crosses the country in one night.", text(f, R.id.textView_albumInfo_desc));
        assertEquals(digits(f.album.getDetail().getCounter().getTotal()), text(f, R.id.fancyButton_albumInfo_views));
        // The likes button shows getStats().getErrors(), the count the like test below expects to
        // move by one.
        assertEquals(digits(f.album.getDetail().getStats().getErrors()), text(f, R.id.fancyButton_albumInfo_likes));
        StubServer.await(() -> ((ImageView) f.getView().findViewById(R.id.imageView_albumItem)).getDrawable() != null);
        // similar albums below: those sharing a tag with it
        AlbumNodesFragment same = (AlbumNodesFragment) f.getChildFragmentManager().findFragmentById(R.id.pane_albumInfo_same);
        // The similar-albums pane is a child fragment; wait until its grid holds exactly 2
        // entries.
        StubServer.await(() -> same.getView() != null && ((RecyclerView) same.getView().findViewById(R.id.gridView_albumNodesAll))
                .getAdapter().getItemCount() == 2);
        // Within this pane the first entry's title is hidden.
        assertEquals(View.GONE, ((RecyclerView) same.getView().findViewById(R.id.gridView_albumNodesAll))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView_albumItem_title).getVisibility());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.button_albumInfo_play).getVisibility());

        // play: the server's stream URL (rtmpPlay) on the chosen engine, in the inline player
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(95000, 10));
        // With the system player off, the current player is expected to be MediaPlayerImpl.
        PlayerManager.getInstance().useSystemPlayer = false;
        click(f, R.id.button_albumInfo_play);
        // Item 1001 is the one whose stream URL is checked below.
        StubServer.await(() -> PlayerManager.getInstance().getCurrentItem() != null
                && PlayerManager.getInstance().getCurrentItem().getId() == 1001 && PlayerManager.getInstance().isPlaying());
        assertTrue(PlayerManager.getInstance().getCurrentPlayer() instanceof MediaPlayerImpl);
        assertTrue(PlayerManager.getInstance().getCurrentItem().getSession().getUrls().containsValue(
                StubServer.get().getMiddlewareUrl() + "stream/1001/master.m3u8"));
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.smallPlayerView_main).getVisibility());
        // The licence alert stays showing through playback.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void likeTogglesAndShareSends() {
        StubServer.login();
        ActivityMain main = main();
        // the album's details fail to load (login refused): fav does nothing, retry loads them
        ChannelEntry album = album("Quiet Streets");
        // Repoints the stub at a login the server refuses, so the detail load fails and the retry
        // button appears.
        StubServer.point("127.0.0.1", StubServer.USER, "9999");
        AlbumInfoFragment f = (AlbumInfoFragment) FragmentFactory.createAlbumInfoFragment(album, "t");
        main.setBody(f, "albumInfo", true, main, null);
        View retry = f.getView().findViewById(R.id.imageButton_retry);
        StubServer.await(() -> retry.getVisibility() == View.VISIBLE);
        // Fav is tapped while details are missing; the state read after the retry is what the
        // toggle is measured against.
        click(f, R.id.button_albumInfo_fav);
        StubServer.login();
        retry.performClick();
        StubServer.await(() -> text(f, R.id.textView_albumItem_title).length() > 0);
        boolean liked = f.album.getDetail().isFlagged();
        long likes = f.album.getDetail().getStats().getErrors();
        click(f, R.id.button_albumInfo_fav);
        // For example, liked false with 5 likes means waiting for flagged true and the text
        // digits(6); liked true would mean digits(4).
        StubServer.await(() -> f.album.getDetail().isFlagged() != liked
                && text(f, R.id.fancyButton_albumInfo_likes).equals(digits(likes + (liked ? -1 : 1))));
        // After one toggle the icon is the opposite of the starting state: unfilled if it was
        // liked.
        assertEquals(liked ? R.drawable.ic_album_fav : R.drawable.ic_album_fav_filled,
                shadowOf(((ImageView) f.getView().findViewById(R.id.button_albumInfo_fav)).getDrawable()).getCreatedFromResId());
        click(f, R.id.button_albumInfo_fav);
        // A second tap returns the flag to where it started.
        StubServer.await(() -> f.album.getDetail().isFlagged() == liked);

        click(f, R.id.button_albumInfo_share);
        // Share starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String sent = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(sent, sent.contains("«Quiet Streets»") && sent.contains("www.videoapp.example/app.apk"));
    }

    @Test
    public void guestGetsRegisterHint() {
        // Empty user and password make the session a guest.
        StubServer.point("127.0.0.1", "", "");
        ActivityMain main = main();
        AlbumInfoFragment f = open(main, "Laugh Lines");
        assertEquals("٠١:٢٠", text(f, R.id.textView_albumItem_duration)); // 80 s, in the app's digits
        click(f, R.id.button_albumInfo_play);
        // As a guest, play opens the register hint and shows the play error toast.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegisterHintDialog);
        assertEquals(f.getString(R.string.error_in_play), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        // Fav also opens the register hint for a guest. No item reaches the player.
        click(f, R.id.button_albumInfo_fav);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegisterHintDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, PlayerManager.getInstance().getCurrentItem());
    }

    @Test
    public void aCoverCutShortIsFetchedAgain() throws Exception {
        StubServer.login();
        String cover = StubServer.get().getMiddlewareUrl() + "img/apps/7.png";
        // Fills the cache entry from the real server first; its full length is the reference for
        // the end.
        File file = new File(FileUtils.getInstance().downloadFile(cover, "nodes", "cut", "png"));
        long whole = file.length();
        file.setLastModified(0); // stale: the next call fetches it again, from a server that drops the connection
        // Loopback server with a backlog of one, accepting the single download connection.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    // Headers promise 5000 bytes, but only 10 are sent.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\n0123456789".getBytes("UTF-8"));
                    // Polls until the cached file holds those 10 bytes or 5 s pass, so the reset
                    // lands mid-download.
                    for (long end = System.currentTimeMillis() + 5000; file.length() != 10 && System.currentTimeMillis() < end; )
                        Thread.sleep(5);
                    // SO_LINGER with a zero timeout makes the close send a reset instead of a
                    // normal shutdown.
                    s.setSoLinger(true, 0); // a reset once the first bytes are on disk
                } catch (Exception ignored) {
                }
            }).start();
            // A download cut short returns null.
            assertNull(FileUtils.getInstance().downloadFile("http://127.0.0.1:" + cut.getLocalPort() + "/7.png", "nodes", "cut", "png"));
        }
        // The cached file now holds 10 bytes, so this call fetches it again and the same path
        // comes back with the whole length.
        assertEquals(file.getPath(), FileUtils.getInstance().downloadFile(cover, "nodes", "cut", "png"));
        assertEquals(whole, file.length());
    }
}
