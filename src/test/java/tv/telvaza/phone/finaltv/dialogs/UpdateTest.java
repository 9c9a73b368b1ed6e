/*
 * Tests the update offer end to end: ActivityMain's own startup check against the stub server
 * should show an UpdateDialog, and tapping update downloads the APK and hands it to the installer.
 * Other tests build the dialog directly for a chosen ProgramInfo. `shown()` finds the visible
 * dialog. `download()` taps update, waits for the install intent and returns the file that intent
 * points at. Tests that use the app's screen call StubServer.login before building it.
 */
package tv.telvaza.phone.finaltv.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.ProgramInfo;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.StubServer;
import tv.telvaza.phone.finaltv.activities.ActivityMain;
import tv.telvaza.phone.finaltv.fragments.AlbumInfoTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ActivityMain's update check: the dialog for a newer version of this package, its APK download and install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Robolectric keeps dismissed dialogs in its shown list, so only an UpdateDialog that is still
     * showing counts; null if none is.
     */
    static UpdateDialog shown() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof UpdateDialog && d.isShowing()) return (UpdateDialog) d;
        return null;
    }

    /** Taps update in a dialog for the given file and returns the file handed to the installer. */
    static File download(Activity activity, ProgramInfo info) {
        UpdateDialog d = new UpdateDialog(activity, info);
        d.show();
        d.findViewById(R.id.button_update).performClick();
        // The download finishes off the main thread, so poll for the recorded start; peek leaves
        // the intent queued for the next line.
        StubServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a second download on the same activity
        // waits for a fresh one instead of seeing this one.
        return new File(shadowOf(activity).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        StubServer.login();
        ActivityMain main = AlbumInfoTest.main();
        // No dialog is built here; it has to come from ActivityMain's own check once login and the
        // server's answer are through.
        StubServer.await(() -> shown() != null);
        UpdateDialog d = shown();
        ProgressBar bar = d.findViewById(R.id.progressBar_update);
        d.findViewById(R.id.button_update).performClick();
        StubServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getName().equals("7.apk") && apk.length() > 4096);
        // Progress updates are posted to the main looper; idling lets them reach the bar before
        // checking it is full.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bar.getMax() > 0 && bar.getProgress() == bar.getMax());
    }

    @Test
    public void noDialogWhenThisVersionIsCurrent() {
        StubServer.login();
        PackageInfo self = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The same 125 is sent in the repeated query below, so it matches what the screen asked.
        self.versionCode = 125;
        AlbumInfoTest.main();
        // the same check again: once it answers, the screen's own check has answered too
        StubServer.Result<ProgramInfo[]> r = new StubServer.Result<>();
        EventTracker.getInstance().fetchApps(r, "fa", true, true, self.packageName, 125);
        // The answer still lists this package, so a missing dialog comes from the version
        // comparison, not from an empty list.
        assertEquals(self.packageName, r.await()[0].getTitle());
        // Lets any dialog posted by the screen's callback appear before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown());
    }

    @Test
    public void failedDownloadShowsTheError() {
        StubServer.login();
        ActivityMain main = AlbumInfoTest.main();
        ProgramInfo missing = new ProgramInfo();
        missing.setPath(StubServer.get().getMiddlewareUrl() + "files/99.apk");
        UpdateDialog d = new UpdateDialog(main, missing);
        d.show();
        d.findViewById(R.id.button_update).performClick();
        StubServer.await(() -> main.getString(R.string.error_in_receive_data).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the update button is usable again, and no installer was started.
        assertTrue(d.findViewById(R.id.button_update).isEnabled());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aSmallFileFromAServerWithoutRangesIsWrittenWhole() throws Exception {
        byte[] body = "an update under a kilobyte".getBytes("UTF-8");
        // Port 0 lets the system pick a free port, read back below through getAddress().getPort().
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", x -> {
            x.sendResponseHeaders(200, body.length); // 200 and the whole body, whatever Range asks
            x.getResponseBody().write(body);
            x.close();
        });
        http.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ProgramInfo small = new ProgramInfo();
            small.setPath("http://127.0.0.1:" + http.getAddress().getPort() + "/small.apk");
            File apk = download(activity, small);
            assertArrayEquals(body, Files.readAllBytes(apk.toPath()));
            // Body is 26 bytes; if the 200 reply were appended after the kept 10 bytes, the file
            // would be 36 bytes and fail the next assertion.
            Files.write(apk.toPath(), Arrays.copyOf(body, 10)); // a partial file, which asks for the rest
            assertArrayEquals(body, Files.readAllBytes(download(activity, small).toPath()));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            http.stop(0);
        }
    }
}
