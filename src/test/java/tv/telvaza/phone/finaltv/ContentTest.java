package tv.telvaza.phone.finaltv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.ChannelEntry;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.api.model.Filters;
import tv.telvaza.iptv.api.model.Channel;
import tv.telvaza.iptv.api.model.Content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The categories and album status calls as the screens make them: the tags and the image stored for each, an album's detail. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    @Before
    public void connect() {
        StubServer.login();
        assertEquals(ResultCode.SUCCESS, StubServer.connect());
    }

    @Test
    public void categories() {
        StubServer.Result<Filters> r = new StubServer.Result<>();
        EventTracker.getInstance().fetchTags(AppConfig.getInstance().getLanguage(), r, true, false);
        Filters b = r.await();
        assertEquals(3, b.getTags().size());
        assertEquals("Movies", b.getTags().get(0).getName());
        assertEquals(2, b.getTags().get(0).getSubTags().size());
        assertTrue(new File(b.getTags().get(0).getSubTags().get(1).getImagePath()).length() > 0);
    }

    /** An album's detail as the album screen asks for it (loadChannel). */
    static Content status(long albumId) {
        Channel album = new Channel();
        album.setDuration(albumId);
        StubServer.Result<ChannelEntry> r = new StubServer.Result<>();
        EventTracker.getInstance().loadChannel(AppConfig.getInstance().getLanguage(), new ChannelEntry(album, null, null, null), r, "800x500");
        return r.await().getDetail();
    }

    @Test
    public void albumStatus() {
        assertTrue(status(101).isAccessible()); // a free album: no discount in the reply
        assertEquals("A drama about a night nurse on 50% pay.", status(104).getDirector());
        StubServer.point("127.0.0.1", "", ""); // a guest gets no purchase status: the price decides
        assertFalse(status(102).isAccessible());
        assertTrue(status(105).isAccessible());
    }
}
