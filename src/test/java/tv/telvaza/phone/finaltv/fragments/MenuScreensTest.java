/*
 * Robolectric tests of the main screen's drawer entries for subscription status, about and FAQ,
 * plus the animated progress ring used on its own. Each screen is opened through menu(), which
 * clicks the matching drawer row and returns the fragment then shown, and text() reads a label
 * from that fragment. Account state lives in StubServer. The tests point it at a number and code
 * before opening the activity from AlbumInfoTest.main(), and remainingDays() asks the server
 * directly.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcelable;
import android.util.SparseArray;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.classes.modernBaseClasses.ScreenType;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.view.animatedCircleProgressView.AnimatedCircleProgressView;
import tv.telvaza.iptv.android.view.animatedCircleProgressView.AnimationEndListener;
import tv.telvaza.iptv.api.account.ParamStore;
import tv.telvaza.iptv.api.account.StreamParams;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.StubServer;
import tv.telvaza.phone.finaltv.activities.ActivityLoginMenu;
import tv.telvaza.phone.finaltv.activities.ActivityMain;
import tv.telvaza.phone.finaltv.dialogs.ConfirmActionDialog;
import tv.telvaza.phone.finaltv.models.SectionItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's subscription status, about and FAQ screens on the main screen, behind the licence refusal. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * Scans every row because rows that are not SectionItem can sit in the list, and the click
     * passes the index as both position and id. Idling the main looper lets the fragment switch
     * finish before getCurrentFragment is read. A type with no row fails the test with that type
     * as the message.
     */
    static BaseFragment menu(ActivityMain main, ScreenType type) {
        ListView list = main.findViewById(R.id.listView_mainMenu);
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof SectionItem && ((SectionItem) list.getItemAtPosition(i)).getContent() == type) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return main.getCurrentFragment();
            }
        throw new AssertionError(type);
    }

    static String text(BaseFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Blocks on the StubServer.Result, so the count comes from the server's answer, not from what
     * the screen shows.
     */
    static int remainingDays(String number) {
        StubServer.Result<StreamParams> r = new StubServer.Result<>();
        EventTracker.getInstance().checkMobinStatus(r, number);
        return r.await().getRemainingDays();
    }

    static SubscribeStatusFragment status() {
        SubscribeStatusFragment f = (SubscribeStatusFragment) menu(AlbumInfoTest.main(), ScreenType.SUBSCRIBE_STATUS);
        // Returns only once the remaining-time label is non-empty, so the assertions never read
        // the layout before it is filled.
        StubServer.await(() -> text(f, R.id.textView_subscribeStatus_remainTimeEllipse).length() > 0);
        return f;
    }

    @Test
    public void statusShowsRemainingAndUsedDays() {
        // Points the stub server at an account that, by the assertions below, has 0 days left and
        // 30 used.
        StubServer.point("127.0.0.1", "09120000002", "5678");
        SubscribeStatusFragment f = status();
        assertEquals("0 روز", text(f, R.id.textView_subscribeStatus_remainTimeEllipse));
        assertEquals("مدت زمان باقی مانده: 0 روز", text(f, R.id.textView_subscribeStatus_remainTime));
        assertEquals("مدت زمان استفاده شده: 30 روز", text(f, R.id.textView_subscribeStatus_usedTime));
        // With no days left the ring is exactly full: progress 1 with zero tolerance.
        assertEquals(1f, ((AnimatedCircleProgressView) f.getView().findViewById(R.id.progress)).getProgress(), 0f);
    }

    @Test
    public void unsubscribeAsksThenReturnsToLoginMenu() {
        // a fresh subscriber: registered and confirmed with the texted code (30 days)
        String number = "09121110077";
        StubServer.Result<ParamStore> reg = new StubServer.Result<>(), auth = new StubServer.Result<>();
        // No account is signed in while the new number is registered; the server is pointed at it
        // only once it is confirmed.
        StubServer.point("127.0.0.1", "", "");
        StubServer.connect();
        EventTracker.getInstance().registerMobin(reg, number);
        reg.await();
        // The confirmation sends back the code the stub server issued on registration, and 200
        // means it was accepted.
        EventTracker.getInstance().mobinAuth(auth, number, StubServer.get().getLastCode(number), "N", "R");
        assertEquals(200, auth.await().getCode());
        StubServer.point("127.0.0.1", number, StubServer.get().getLastCode(number));

        SubscribeStatusFragment f = status();
        assertEquals("30 روز", text(f, R.id.textView_subscribeStatus_remainTimeEllipse));
        f.getView().findViewById(R.id.button_subscribeStatus_unSubscribe).performClick();
        // The unsubscribe click opens this confirmation, and the cast fails the test if the latest
        // dialog is of another kind.
        ConfirmActionDialog ask = (ConfirmActionDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.button_confirmAction_positive).performClick();
        // Polls until an activity start is recorded, since none exists right after the click.
        StubServer.await(() -> shadowOf(f.getActivity()).peekNextStartedActivity() != null);
        assertEquals(ActivityLoginMenu.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // The server must also show the subscription gone, not only the screen change.
        assertEquals(0, remainingDays(number));
    }

    @Test
    public void aboutShowsVersionAndFaqOpensItsPage() {
        StubServer.login();
        ActivityMain main = AlbumInfoTest.main();
        assertEquals("version:2.10.0", text(menu(main, ScreenType.ABOUT_US), R.id.textView_version));
        WebView web = menu(main, ScreenType.FAQ).getView().findViewById(R.id.webView);
        assertEquals("http://www.media-help.example/faq", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient() instanceof WebViewerClient);
        // The latest alert dialog is still showing after both screens opened.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * The id lets saveHierarchyState and restoreHierarchyState pair the two rings, as Android
     * saves no state for views without one. The 200 x 200 layout gives draw a real area.
     */
    static AnimatedCircleProgressView ring(Activity activity) {
        AnimatedCircleProgressView v = new AnimatedCircleProgressView(activity, Robolectric.buildAttributeSet().build());
        v.setId(R.id.progress);
        v.layout(0, 0, 200, 200);
        return v;
    }

    @Test
    public void ringReachesItsProgressWithLateFramesAndShowsItWhenRecreated() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnimatedCircleProgressView v = ring(activity);
        boolean[] ended = {false};
        v.setOnAnimationEndListener(new AnimationEndListener() {
            @Override public void onPhaseEnd() { }
            @Override public void onAnimationEnd() { ended[0] = true; }
            @Override public void onIndeterminateRestart() { }
        });
        v.setProgress(.6f);
        Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // At most 8 frames, about 4.8 s, stopping after the first frame on which the end listener
        // fires.
        for (int i = 0; i < 8 && !ended[0]; i++) {
            Thread.sleep(600); // frames 600 ms apart: none falls near the 1.5 s end of the progress run
            v.draw(new Canvas(screen));
        }
        assertTrue(ended[0]);

        SparseArray<Parcelable> saved = new SparseArray<>();
        v.saveHierarchyState(saved);
        AnimatedCircleProgressView again = ring(activity);
        again.restoreHierarchyState(saved);
        Canvas canvas = new Canvas(screen);
        // A single draw after restoring must already show the reached progress: the last recorded
        // arc sweeps 0.6 × 360 = 216 degrees, within 0.01.
        again.draw(canvas);
        // its last arc is the first lap's, drawn to 60% of the circle
        assertEquals(216, shadowOf(canvas).getDrawnArc(shadowOf(canvas).getArcPaintHistoryCount() - 1).sweepAngle, .01);
    }
}
