package tv.telvaza.phone.finaltv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.content.ContentType;
import tv.telvaza.iptv.android.model.ChannelEntry;
import tv.telvaza.iptv.android.model.EntryGroup;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.api.account.ParamStore;
import tv.telvaza.iptv.api.model.Bundle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The content calls as the screens make them, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    static EntryGroup albums(ContentType type, int page, Object arg) {
        StubServer.Result<EntryGroup> r = new StubServer.Result<>();
        EventTracker.getInstance().loadAlbum(AppConfig.getInstance().getLanguage(), r, false, type, page, "800x500", arg);
        return r.await();
    }

    @Before
    public void connect() {
        StubServer.login();
        assertEquals(ResultCode.SUCCESS, StubServer.connect());
    }

    @Test
    public void categories() {
        StubServer.Result<Bundle2> r = new StubServer.Result<>();
        EventTracker.getInstance().fetchTags(AppConfig.getInstance().getLanguage(), r, true, false);
        Bundle2 b = r.await();
        assertEquals(3, b.getTags().size());
        assertEquals("Movies", b.getTags().get(0).getName());
        assertEquals(2, b.getTags().get(0).getSubTags().size());
        assertTrue(new File(b.getTags().get(0).getSubTags().get(1).getColor()).length() > 0);
    }

    @Test
    public void albumListAndInfo() {
        EntryGroup g = albums(ContentType.LAST_VOD_V2, 0, "");
        assertEquals(1, (int) g.getPosition());
        assertEquals("Quiet Streets", g.getEntries().get(g.getEntries().size() - 1).getSource().getTitle());
        ChannelEntry album = g.getEntries().get(0);
        assertTrue(new File(album.getUrl()).length() > 0);
        StubServer.Result<ChannelEntry> r = new StubServer.Result<>();
        EventTracker.getInstance().loadChannel(AppConfig.getInstance().getLanguage(), album, r, "800x500");
        assertEquals(album.getSource().getDuration(), r.await().getDetail().getDuration());
    }

    @Test
    public void search() {
        EntryGroup g = albums(ContentType.SEARCH, 0, "road");
        assertEquals(1, g.getEntries().size());
        assertEquals("The Long Road", g.getEntries().get(0).getSource().getTitle());
    }

    @Test
    public void likeShowsInLikedList() {
        StubServer.Result<ParamStore> r = new StubServer.Result<>();
        EventTracker.getInstance().fetchSettings(r, 102, false);
        assertEquals(200, r.await().getVersion());
        EntryGroup liked = albums(ContentType.LIKED_V2, 0, "");
        assertEquals(1, liked.getEntries().size());
        assertEquals("Laugh Lines", liked.getEntries().get(0).getSource().getTitle());
    }
}
