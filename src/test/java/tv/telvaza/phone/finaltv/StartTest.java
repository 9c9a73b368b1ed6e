package tv.telvaza.phone.finaltv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * "id" clicks that view, "id=text" types into it, "id=code:NUMBER" types the server's last SMS code for NUMBER,
 * "search" presses the keyboard's search key in the view typed into last, "id#N" chooses row or card N (from 0) of
 * that list or grid, or of the open drop-down, as a tap does, "back" presses back on the top dialog that back closes,
 * else on the screen) and what each screen shows. A started intent without a component (a chooser, the installer) is
 * printed with its action, type and text (a chooser's: of the intent it wraps), and the run goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Activity screen;
    TextView typed;
    final List<Dialog> dialogs = new ArrayList<>();

    @Test
    public void start() throws Exception {
        MiddlewareServer server = StubServer.point("127.0.0.1", System.getProperty("user", ""), System.getProperty("password", ""));
        screen = AccountScreensTest.launch(ActivityLoginMenu.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ActivityLoginMenu menu = (ActivityLoginMenu) screen;
        settle();
        // with stored credentials the first menu hands on to ActivityMain, which may send back to a new menu
        assertTrue(!System.getProperty("user", "").isEmpty() || AccountScreensTest.shown(menu, R.id.pane_loginMenu_actions));
        for (String step : System.getProperty("press", "").split(",")) {
            if (step.isEmpty()) continue;
            String[] s = step.split("=", 2), r = s[0].split("#", 2);
            int id;
            try {
                id = R.id.class.getField(r[0]).getInt(null);
            } catch (NoSuchFieldException e) {
                id = screen.getResources().getIdentifier(r[0], "id", "android");
            }
            View v = screen.findViewById(id);
            for (Dialog d : dialogs) if (d.findViewById(id) != null) v = d.findViewById(id);
            System.out.println("> " + step);
            if (step.equals("back")) back();
            else if (step.equals("search")) typed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            else if (s.length > 1) (typed = (TextView) v).setText(s[1].startsWith("code:") ? server.getLastCode(s[1].substring(5)) : s[1]);
            else if (r.length > 1) choose(v, Integer.parseInt(r[1]));
            else v.performClick();
            settle();
        }
    }

    /**
     * Lets the server answer and two seconds pass (drawing the screen, so a drawer slides), follows a started activity
     * (prints one without a component), and prints the screen, its dialogs and an open drop-down.
     */
    void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            screen.getWindow().getDecorView().draw(new Canvas());
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                Intent w = next.hasExtra(Intent.EXTRA_INTENT) ? (Intent) next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                System.out.println("== started " + w.getAction() + " " + w.getType()
                        + (w.hasExtra(Intent.EXTRA_TEXT) ? " " + w.getCharSequenceExtra(Intent.EXTRA_TEXT) : ""));
            } else if (next != null)
                screen = AccountScreensTest.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        print(screen.getWindow().getDecorView(), "  ");
        dialogs.clear();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c != screen && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && c == screen) {
                dialogs.add(d);
                System.out.println("  == dialog");
                print(d.getWindow().getDecorView(), "    ");
            }
        }
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) {
            System.out.println("  == drop-down");
            print(p.getContentView(), "    ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /** Taps row or card n of the list or grid v, or, when v is neither, of the open drop-down. */
    static void choose(View v, int n) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (!(v instanceof AdapterView || v instanceof RecyclerView) && p != null && p.isShowing()) v = p.getContentView();
        if (v instanceof RecyclerView) ((RecyclerView) v).findViewHolderForAdapterPosition(n).itemView.performClick();
        else {
            AdapterView<?> a = (AdapterView<?>) v;
            a.performItemClick(a.getChildAt(n - a.getFirstVisiblePosition()), n, a.getItemIdAtPosition(n));
        }
    }

    /** Back goes to the last shown dialog that back closes, else to the screen. */
    void back() {
        Dialog top = null;
        for (Dialog d : dialogs) if (shadowOf(d).isCancelable()) top = d;
        if (top != null) top.onBackPressed();
        else screen.onBackPressed();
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
