package tv.telvaza.phone.finaltv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.ChannelConfig;
import tv.telvaza.iptv.android.model.ProgramInfo;
import tv.telvaza.iptv.android.util.DeviceInfo;
import tv.telvaza.stubs.MiddlewareServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The update check, crash report upload and log batch upload against the server. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    static final String PKG = "tv.telvaza.phone.finaltv";

    @Test
    public void updateCheckListsTheNewerApp() {
        StubServer.point("127.0.0.1", "", "");
        StubServer.Result<ProgramInfo[]> r = new StubServer.Result<>();
        EventTracker.getInstance().fetchChannels(r, PKG, true, true, PKG, 124);
        ProgramInfo[] apps = r.await();
        assertEquals(1, apps.length);
        assertEquals(PKG, apps[0].getTitle());
        assertEquals(125, (int) apps[0].getPosition());
    }

    @Test
    public void crashReportReachesTheServer() throws Exception {
        final MiddlewareServer server = StubServer.point("127.0.0.1", "", "");
        final int before = server.getCrashReports().size();
        EventTracker.getInstance().sendCrashReport("java.lang.IllegalStateException: boom",
                DeviceInfo.getBuildInfo(RuntimeEnvironment.getApplication()), DeviceInfo.getAppInfo(RuntimeEnvironment.getApplication()));
        StubServer.await(() -> server.getCrashReports().size() > before);
        assertTrue(server.getCrashReports().get(before).contains("IllegalStateException: boom"));
    }

    @Test
    public void logBatchIsKeptUnlessRefused() {
        MiddlewareServer server = StubServer.point("127.0.0.1", "", "");
        List<ChannelConfig> entries = new ArrayList<>();
        StubServer.Result<List<ChannelConfig>> ok = new StubServer.Result<>(), refused = new StubServer.Result<>();
        EventTracker.getInstance().sendLogs(ok, true, "{\"events\":[1]}", entries);
        assertSame(entries, ok.await());
        assertTrue(server.getLogBatches().contains("{\"events\":[1]}"));
        server.setRefuseLogs(true);
        try {
            EventTracker.getInstance().sendLogs(refused, true, "{\"events\":[2]}", entries);
            assertNull(refused.await());
        } finally {
            server.setRefuseLogs(false);
        }
        assertTrue(!server.getLogBatches().contains("{\"events\":[2]}"));
    }
}
