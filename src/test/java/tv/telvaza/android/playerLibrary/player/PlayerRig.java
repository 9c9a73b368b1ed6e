package tv.telvaza.android.playerLibrary.player;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import tv.telvaza.android.playerLibrary.player.playback.MediaRendition;
import tv.telvaza.android.playerLibrary.player.playback.StreamVariant;
import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.model.MenuFeature;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.api.ContentKind;
import tv.telvaza.iptv.api.ContentRef;
import tv.telvaza.iptv.api.PlayMode;
import tv.telvaza.iptv.api.model.Content;
import tv.telvaza.iptv.api.model.MediaFile;
import tv.telvaza.phone.finaltv.StubServer;
import tv.telvaza.stubs.MiddlewareServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test rig (no shared helper in main yet): the stubs/ server on 127.0.0.1:8098, the app's settings
 *  pointed at it, a player set up by App, a listener that records the player's events. */
public abstract class PlayerRig {
    protected static MiddlewareServer server;
    protected final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    protected final PlayerHandler<Object> recorder = new PlayerHandler<Object>(this) {
        protected void onProgressChanged(long p, long d) { events.add("progress " + p + "/" + d); }
        protected void onTrackInfo(int n, String name) { events.add("track " + n + " " + name); }
        protected void onTrackLists(List<StreamVariant> v, List<MediaRendition> r) { events.add("tracks " + v.size()); }
        protected void onPlayerSwitch(PlayerEngine a, PlayerEngine b) { }
        protected void onResumePoint(Long position, int index) { events.add("seek " + position + " " + index); }
        protected void onBufferingUpdate(int index) { }
        public void setLoading(boolean loading) { }
        protected void onMessage(Object m) { events.add("message " + m); }
        protected void onPlay() { events.add("loading"); }
        protected void onPlaying() { events.add("playing"); }
        protected void onPaused() { events.add("paused"); }
        protected void onStopped() { events.add("stopped"); }
        protected void onRelease() { }
        protected void onPlayType(PlayMode mode) { events.add("open " + mode); }
    };

    @Before
    public void pointAppAtServer() {
        server = StubServer.login();
        // the app's own start: modules, access server and login, as ConnectFragment reconnects
        assertEquals(ResultCode.SUCCESS, StubServer.connect());
        // the server keeps resume points for the whole run: only ResumeTest asks for them
        if (!usesResume()) {
            Map<MenuFeature, Object> modules = new HashMap<>();
            modules.put(MenuFeature.analytics, true);
            AppConfig.getInstance().setModuleFlags(modules);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 10));
        player().addListener(recorder);
    }

    protected boolean usesResume() {
        return false;
    }

    /** App.onCreate sets the player up once per process; each test's App gets a fresh one. */
    @After
    public void dropPlayer() throws Exception {
        player().releasePlayer();
        Field f = PlayerManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    protected static PlayerManager player() {
        return PlayerManager.getInstance();
    }

    /** An album as AlbumInfoFragment hands it to the player: its detail Content (subtitle "VOD"
     *  as AlbumInfoCallback sets it) and the detail's media, cover URL, free, no quality. */
    protected static void playAlbum(long albumId, MediaFile... media) {
        Content detail = new Content();
        detail.setDuration(albumId);
        detail.setGenre("album " + albumId);
        detail.setSubtitle("VOD");
        for (MediaFile m : media)
            detail.addMedia(m);
        player().setPlaylist(detail.getMedia(), detail, server.getMiddlewareUrl() + "img/" + albumId + ".png", true, null,
                new ContentRef(ContentKind.VOD, detail.getDuration()));
    }

    /** A content file as IptvApi.parseMediaFile fills it (length in seconds, file name, extension, abr). */
    protected static MediaFile media(long id, int seconds) {
        MediaFile m = new MediaFile();
        m.setId(id);
        m.setName("track " + id);
        m.setLength(seconds);
        m.setFileName(id + ".m3u8");
        m.setExtension("m3u8");
        m.setAdaptiveBitrate(true);
        return m;
    }

    /** Runs the main looper (its clock in step) until the condition holds (background jobs and the server work meanwhile). */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out; events " + events, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean playing(long contentId) {
        return player().getCurrentItem() != null && player().getCurrentItem().getId() == contentId && player().isPlaying();
    }

    protected void awaitEvent(String event) throws Exception {
        await(() -> events.contains(event));
    }
}
