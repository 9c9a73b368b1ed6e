/*
 * Exercises BaseActivity and BaseFragment through minimal subclasses. Host builds its container in
 * code, and Body fills in the fragment hooks. Each recorded hook appends to the static calls list,
 * so a test can compare the exact order of activity and fragment hooks after setBody. Other tests
 * check how setBody treats a tag already shown or already on the back stack. The last one checks
 * that a body's refresh and hub callbacks work with nothing attached.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.phone.finaltv.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Static so the nested classes' overrides can write to it. It is shared by all tests and
     * cleared before any order is asserted.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Host extends BaseActivity {
        @Override protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // This id must equal getContainerId's constant below, as both name the same container.
            container.setId(0x7f7f0001);
            setContentView(container);
            // initActivity is what produces the five activity entries at the start of the expected
            // order.
            initActivity();
        }
        @Override protected int getContainerId() { return 0x7f7f0001; }
        @Override protected FragmentManager obtainFragmentManager() { return getSupportFragmentManager(); }
        @Override protected void setupViews() { calls.add("setupViews"); }
        @Override protected void releaseResources() { }
        @Override protected void loadData() { calls.add("loadData"); }
        @Override protected void setupListeners() { calls.add("setupListeners"); }
        @Override protected void bindViews() { calls.add("bindViews"); }
        @Override protected void startTimers() { calls.add("startTimers"); }
        @Override protected void onWindowAttached() { }
        /**
         * Looks up the body by container id in the support manager, the same manager
         * obtainFragmentManager returns.
         */
        @Override protected BaseFragment findFragment(int id) { return (BaseFragment) getSupportFragmentManager().findFragmentById(id); }
        @Override protected void onDelayedInit() { }
        @Override public void setDrawable(Drawable drawable) { }
    }

    public static class Body extends BaseFragment {
        @Override protected void loadData() { calls.add("f.loadData"); }
        @Override protected FragmentManager obtainFragmentManager() { return getChildFragmentManager(); }
        @Override protected void setupListeners() { calls.add("f.setupListeners"); }
        @Override protected void initViews() { calls.add("f.initViews"); }
        @Override protected void releaseResources() { }
        @Override protected void handleArguments(Bundle bundle) { calls.add("f.handleArguments"); }
        @Override protected int getContainerId() { return 0; }
        /**
         * A platform layout, so the body inflates without the app's own resources.
         */
        @Override protected int getLayoutId() { return android.R.layout.activity_list_item; }
        @Override protected void refreshData() { calls.add("f.refreshData"); }
        @Override protected int getCurrentDepth() { return 0; }
        @Override public boolean isReady() { return false; }
        @Override protected BaseFragment findFragment(int bodyId) { return null; }
    }

    @Before
    public void pointAtThisMachine() {
        StubServer.point("127.0.0.1", "", ""); // as the other tests: AppConfig.init and the next app start read these settings
    }

    @Test
    public void runsTheActivityAndFragmentHooksInOrder() {
        calls.clear();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Body body = new Body();
        body.setArguments(new Bundle());
        // The third argument false keeps this first body off the back stack; the next test shows
        // true adds an entry.
        host.setBody(body, "a", false, host, null);

        // The activity's five hooks run during setup, before setBody. The fragment's hooks follow:
        // loadData first, then arguments, views, listeners and refresh.
        assertEquals(Arrays.asList("bindViews", "setupViews", "setupListeners", "loadData", "startTimers",
                "f.loadData", "f.handleArguments", "f.initViews", "f.setupListeners", "f.refreshData"), calls);
        assertSame(body, host.getCurrentFragment());
    }

    @Test
    public void showingATagOnTheBackStackPopsBackToItInsteadOfAddingACopy() {
        AppConfig.init(RuntimeEnvironment.getApplication()); // a detached BaseFragment takes its context from AppConfig
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Body first = new Body();
        host.setBody(first, "a", false, host, null);
        host.setBody(new Body(), "b", true, host, null);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // let the exit animation end
        // Only b's transaction was added with true, so there is one entry.
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());

        // Tag "a" is below b on the back stack, so setBody pops back to the first body rather than
        // adding the new one, which empties the back stack.
        host.setBody(new Body(), "a", true, host, null);
        assertSame(first, host.getCurrentFragment());
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aBodyRefreshesAndPassesHubEventsWithNothingAttached() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Body body = new Body();
        host.setBody(body, "a", false, host, null);
        // Cleared after setBody so only the calls from the next three lines count.
        calls.clear();
        body.onRefresh(); // a body has no refresh layout of its own
        new ListenerHub().addCallback(body);
        new ListenerHub().removeCallback(body);
        // Only the refresh hook appears. Adding and removing the body on a fresh ListenerHub runs
        // none of the recorded hooks.
        assertEquals(Arrays.asList("f.refreshData"), calls);
    }

    @Test
    public void theSameTagWithEqualNestedArgumentsKeepsTheShownBody() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Body first = new Body();
        first.setArguments(nested());
        host.setBody(first, "a", false, host, null);
        Body again = new Body();
        again.setArguments(nested());
        // The same tag with equal but separate nested Bundles keeps the shown body. This means the
        // arguments are compared by content, not by identity.
        host.setBody(again, "a", true, host, null);
        assertSame(first, host.getCurrentFragment());
    }

    /**
     * Builds new Bundles on each call, so the two bodies get equal contents in distinct objects.
     */
    static Bundle nested() {
        Bundle album = new Bundle();
        album.putLong("id", 1001);
        Bundle args = new Bundle();
        args.putBundle("album", album);
        return args;
    }
}
