/*
 * Checks against the stub middleware that reconnect fills AppConfig with the server's modules,
 * access server and release info, that ServerConfig builds its URLs from an https host, and that a
 * login-failure message is broadcast without throwing. The first test depends on StubServer.login
 * having pointed the app at the server and reset EventTracker before connect runs.
 */
package tv.telvaza.phone.finaltv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.ServerConfig;
import tv.telvaza.iptv.android.model.MenuFeature;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.connection.ConnectionParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** reconnect as ConnectFragment runs it: modules, access server, login with the hashed password, release info. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    @Test
    public void reconnectLogsIn() {
        // Stores the fixed test user and password in the app's settings and resets EventTracker,
        // so connect below uses these credentials.
        StubServer.login();
        assertEquals(ResultCode.SUCCESS, StubServer.connect());
        AppConfig c = AppConfig.getInstance();
        // Module flags come from the stub server's reply: vod is switched on and live is not.
        assertTrue(c.isModuleEnabled(MenuFeature.vod));
        assertFalse(c.isModuleEnabled(MenuFeature.live));
        // The access server is the stub's own address, with the port and the "/iptv/" path added.
        assertEquals("http://127.0.0.1:8098/iptv/", c.getAccessServer());
        assertEquals("2.10.0", c.getVersionInfo().getVersionName());
    }

    @Test
    public void aServerWithTheSecureSchemeKeepsIt() {
        ServerConfig s = new ServerConfig("", "", "https://127.0.0.1", 8098);
        // The port and the "/iptv/" path are appended to the scheme and host as given, and the
        // explorer URL adds "explorer/" to that base.
        assertEquals("https://127.0.0.1:8098/iptv/", s.getBaseUrl());
        assertEquals("https://127.0.0.1:8098/iptv/explorer/", s.getExplorerUrl());
        // getHost returns the host without the scheme.
        assertEquals("127.0.0.1", s.getHost());
    }

    /** A login failure message with no code after its prefix is reported without an exception. */
    @Test
    public void loginFailureWithoutACode() {
        // There is no assertion here, so the test fails only if this call throws.
        ConnectionParams.broadcastErrorMessage("Login failed", RuntimeEnvironment.getApplication());
    }
}
