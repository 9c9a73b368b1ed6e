package tv.telvaza.phone.finaltv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.telvaza.phone.finaltv.activities.ActivityLoginMenu;
import tv.telvaza.stubs.MiddlewareServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README "Start"): the stubs/ server, the app's settings pointed at it (-Duser/-Dpassword,
 * none by default), ActivityLoginMenu launched as Android does, then each step of -Dpress (comma-separated:
 * "id" clicks that view, "id=text" types into it, "id=code:NUMBER" types the server's last SMS code for NUMBER)
 * and what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Activity screen;
    final List<Dialog> dialogs = new ArrayList<>();

    @Test
    public void start() throws Exception {
        MiddlewareServer server = StubServer.point("127.0.0.1", System.getProperty("user", ""), System.getProperty("password", ""));
        screen = AccountScreensTest.launch(ActivityLoginMenu.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ActivityLoginMenu menu = (ActivityLoginMenu) screen;
        settle();
        assertTrue(AccountScreensTest.shown(menu, R.id.pane_loginMenu_actions));
        for (String step : System.getProperty("press", "").split(",")) {
            if (step.isEmpty()) continue;
            String[] s = step.split("=", 2);
            int id;
            try {
                id = R.id.class.getField(s[0]).getInt(null);
            } catch (NoSuchFieldException e) {
                id = screen.getResources().getIdentifier(s[0], "id", "android");
            }
            View v = screen.findViewById(id);
            for (Dialog d : dialogs) if (d.findViewById(id) != null) v = d.findViewById(id);
            System.out.println("> " + step);
            if (s.length > 1) ((TextView) v).setText(s[1].startsWith("code:") ? server.getLastCode(s[1].substring(5)) : s[1]);
            else v.performClick();
            settle();
        }
    }

    /** Lets the server answer and two seconds pass, follows a started activity, and prints the screen. */
    void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null)
                screen = AccountScreensTest.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        print(screen.getWindow().getDecorView(), "  ");
        dialogs.clear();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) {
                dialogs.add(d);
                System.out.println("  == dialog");
                print(d.getWindow().getDecorView(), "    ");
            }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    static void print(View v, String in) {
        if (!v.isShown()) return;
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().length() == 0 && v instanceof EditText ? "(" + t.getHint() + ")" : t.getText().toString();
            if (text.length() > 0 || !id.isEmpty())
                System.out.println(in + (id.isEmpty() ? "" : "[" + id + (v.isEnabled() ? "" : ", disabled") + "] ") + text);
        } else if (v.isClickable() && !id.isEmpty())
            System.out.println(in + "[" + id + "]");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), in);
    }
}
