/*
 * Checks the crash report upload and HttpHelper's request helpers. Two tests go through the stub
 * middleware and compare the body it recorded in its crash-report list. Because the server is
 * shared across the JVM, they count the reports that exist first. The third test runs a one-shot
 * plain socket listener on a free loopback port. It captures the head of the request that postText
 * sends and answers with an empty 200.
 */
package tv.telvaza.phone.finaltv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;

import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.network.HttpHelper;
import tv.telvaza.iptv.android.network.ResponseType;
import tv.telvaza.iptv.android.util.DeviceInfo;
import tv.telvaza.stubs.MiddlewareServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The crash report upload and HttpHelper's calls against the server. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * The app's package name, also used by JobRulesTest as the package in its update check.
     */
    static final String PKG = "tv.telvaza.phone.finaltv";

    /**
     * Reads the whole stream to its end and decodes it all at once, so a multi-byte UTF-8
     * character is never split between reads.
     */
    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // in.read returns -1 at the end of the stream, which ends the loop.
        for (int b; (b = in.read()) >= 0; ) out.write(b);
        return out.toString("UTF-8");
    }

    @Test
    public void crashReportReachesTheServer() throws Exception {
        final MiddlewareServer server = StubServer.point("127.0.0.1", "", "");
        // Reports left by earlier tests are skipped by indexing from this count.
        final int before = server.getCrashReports().size();
        EventTracker.getInstance().sendCrashReport("java.lang.IllegalStateException: boom",
                DeviceInfo.getBuildInfo(RuntimeEnvironment.getApplication()), DeviceInfo.getAppInfo(RuntimeEnvironment.getApplication()));
        // sendCrashReport runs as a background job; this idles the main looper until the server
        // has one more report, failing after 20 s.
        StubServer.await(() -> server.getCrashReports().size() > before);
        assertTrue(server.getCrashReports().get(before).contains("IllegalStateException: boom"));
    }

    /** postJson sends its body in UTF-8; a stream reply of postJson and fetch can still be read. */
    @Test
    public void httpHelperBodiesAndStreams() throws Exception {
        MiddlewareServer server = StubServer.point("127.0.0.1", "", "");
        int before = server.getCrashReports().size();
        // The non-ASCII text makes the exact-equality check below show that the body was sent as
        // UTF-8.
        String json = "{\"stackTrace\":\"خطا\"}";
        // With ResponseType.stream the value is the raw response body as an InputStream, and the
        // crash endpoint's reply contains "success".
        assertTrue(read(HttpHelper.postJson(InputStream.class, ResponseType.stream, null, server.getMiddlewareUrl() + "explorer/rest/crash", json).getValue()).contains("success"));
        assertEquals(json, server.getCrashReports().get(before));
        // The stream path returns an HLS playlist, and every m3u playlist starts with "#EXTM3U".
        assertTrue(read(HttpHelper.fetch(InputStream.class, ResponseType.stream, null, server.getMiddlewareUrl() + "stream/1001/master.m3u8").getValue()).startsWith("#EXTM3U"));
    }

    /** postText sends the session as the JSESSIONID cookie (the request's head, as a plain socket receives it). */
    @Test
    public void postTextSendsTheSessionCookie() throws Exception {
        // Port 0 lets the system choose a free port, with a backlog of 1, bound to loopback only.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The head is read in a separate thread because postText blocks until the reply comes.
            FutureTask<String> head = new FutureTask<>(() -> {
                try (Socket s = listener.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    StringBuilder h = new StringBuilder();
                    // Collects header lines up to the blank line that ends the head; any body is
                    // left unread.
                    for (String l; (l = in.readLine()) != null && !l.isEmpty(); ) h.append(l).append('\n');
                    // A minimal reply with no body and "Connection: close" lets postText return at
                    // once.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
                    return h.toString();
                }
            });
            new Thread(head).start();
            // "abc" is the session value that the test expects to find in the Cookie header.
            HttpHelper.postText("abc", "http://127.0.0.1:" + listener.getLocalPort() + "/", "{}", true);
            // head.get waits for the listener thread to finish and returns the lines it collected.
            assertTrue(head.get().contains("Cookie: JSESSIONID=abc"));
        }
    }
}
