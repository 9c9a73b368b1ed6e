package tv.telvaza.phone.finaltv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.util.DeviceInfo;
import tv.telvaza.stubs.MiddlewareServer;

import static org.junit.Assert.assertTrue;

/** The crash report upload against the server. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    static final String PKG = "tv.telvaza.phone.finaltv";

    @Test
    public void crashReportReachesTheServer() throws Exception {
        final MiddlewareServer server = StubServer.point("127.0.0.1", "", "");
        final int before = server.getCrashReports().size();
        EventTracker.getInstance().sendCrashReport("java.lang.IllegalStateException: boom",
                DeviceInfo.getBuildInfo(RuntimeEnvironment.getApplication()), DeviceInfo.getAppInfo(RuntimeEnvironment.getApplication()));
        StubServer.await(() -> server.getCrashReports().size() > before);
        assertTrue(server.getCrashReports().get(before).contains("IllegalStateException: boom"));
    }
}
