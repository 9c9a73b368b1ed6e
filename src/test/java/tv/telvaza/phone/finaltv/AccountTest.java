package tv.telvaza.phone.finaltv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.api.account.ParamStore;
import tv.telvaza.iptv.api.account.StreamParams;
import tv.telvaza.stubs.MiddlewareServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The mobile-number account calls as the register, login, password and subscription screens make them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    MiddlewareServer server;

    static int code(StubServer.Result<ParamStore> r) {
        return r.await().getVersion();
    }

    static int remainingDays(String number) {
        StubServer.Result<StreamParams> r = new StubServer.Result<>();
        EventTracker.getInstance().fetchMessages(r, number);
        return r.await().getQuality();
    }

    @Before
    public void connect() {
        server = StubServer.point("127.0.0.1", "", "");
        assertEquals(ResultCode.SUCCESS, StubServer.connect());
    }

    @Test
    public void registerThenAuthWithTheTextedCode() {
        StubServer.Result<ParamStore> reg = new StubServer.Result<>(), auth = new StubServer.Result<>();
        EventTracker.getInstance().loadChannelList(reg, "09121110001");
        assertEquals(200, code(reg));
        String sms = server.getLastCode("09121110001");
        assertNotNull(sms);
        EventTracker.getInstance().updateItem(auth, "09121110001", sms, "Nima", "Rad");
        assertEquals(200, code(auth));
        assertEquals(30, remainingDays("09121110001"));
    }

    @Test
    public void resendPassTextsThePassword() {
        StubServer.Result<ParamStore> r = new StubServer.Result<>();
        EventTracker.getInstance().deleteItem(r, "09120000002");
        assertEquals(200, code(r));
        assertEquals("5678", server.getLastCode("09120000002"));
    }

    @Test
    public void unSubscribeEndsTheRemainingDays() {
        StubServer.Result<ParamStore> r = new StubServer.Result<>();
        assertEquals(20, remainingDays("09120000001"));
        EventTracker.getInstance().loadSeriesList(r, "09120000001");
        assertEquals(200, code(r));
        assertEquals(0, remainingDays("09120000001"));
    }
}
