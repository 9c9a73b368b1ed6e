package tv.telvaza.phone.finaltv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.api.model.Bundle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The categories call as the screens make it, for a logged-in user: the tags and the image stored for each. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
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
}
