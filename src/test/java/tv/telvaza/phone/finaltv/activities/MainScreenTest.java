/*
 * Drives ActivityLoginMenu and ActivityMain under Robolectric against the stub middleware. start
 * points the app at the server with the given credentials, launches the login menu and follows the
 * intent it starts into ActivityMain. The tests then wait through StubServer.await, which idles
 * the paused main looper. They check the current fragment, the menu's labels, the shown dialogs,
 * toasts and the next started intents. The grid helpers return an album grid only once its loading
 * view is hidden, so waits on them last until the list has arrived.
 */
package tv.telvaza.phone.finaltv.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.telvaza.android.playerLibrary.player.PlayerManager;
import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.model.ChannelEntry;
import tv.telvaza.iptv.api.model.Tag;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.StubServer;
import tv.telvaza.phone.finaltv.dialogs.ConfirmActionDialog;
import tv.telvaza.phone.finaltv.dialogs.RegisterHintDialog;
import tv.telvaza.phone.finaltv.fragments.AboutUsFragment;
import tv.telvaza.phone.finaltv.fragments.AlbumNodesFragment;
import tv.telvaza.phone.finaltv.fragments.CategoriesFragment;
import tv.telvaza.phone.finaltv.fragments.ConnectFragment;
import tv.telvaza.phone.finaltv.fragments.HomeFragment;
import tv.telvaza.phone.finaltv.fragments.SubscribeStatusFragment;
import tv.telvaza.phone.finaltv.fragments.WebViewerFragment;
import tv.telvaza.phone.finaltv.models.ContentFilter;
import tv.telvaza.phone.finaltv.models.SectionItem;
import tv.telvaza.phone.finaltv.utils.CategoryTitles;
import tv.telvaza.phone.finaltv.utils.VodListManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen from the app's start (login menu -> guest / stored user), behind the licence refusal. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set by start and read by every helper below; the helpers need start to have run first.
     */
    private ActivityMain main;

    /**
     * Runs only the tasks due now; anything posted with a delay needs idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login menu opens the main screen: by the guest button, or at once for a stored user. */
    private ActivityMain start(String user, String password) {
        // The settings must be stored before the menu is built, because the menu reads them while
        // it starts.
        StubServer.point("127.0.0.1", user, password);
        ActivityLoginMenu menu = Robolectric.buildActivity(ActivityLoginMenu.class).setup().get();
        // An empty user means a guest, who must press the guest button; a stored user gets
        // ActivityMain without a click.
        if (user.isEmpty())
            menu.findViewById(R.id.button_login_guest).performClick();
        // Takes the intent the menu started; if none was started, next is null and the following
        // line throws.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        // ActivityMain is built with the menu's own intent, so any extras it set are passed on.
        return main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
    }

    private ActivityMain home(String user, String password) {
        start(user, password);
        // Waits until home is the current fragment and its child album grid has finished loading.
        StubServer.await(() -> main.getCurrentFragment() instanceof HomeFragment && grid(main.getCurrentFragment()) != null);
        return main;
    }

    /** The album grid now shown in the screen (home's child or the screen itself) once loaded, else null. */
    private static AlbumNodesFragment grid(Fragment f) {
        // Home holds the grid as a child fragment in pane_home_body, so the grid is looked up
        // there.
        if (f instanceof HomeFragment)
            f = f.getChildFragmentManager().findFragmentById(R.id.pane_home_body);
        // Returns null while the view does not exist yet or the loading view still shows, which
        // keeps the await loops idling.
        if (!(f instanceof AlbumNodesFragment) || f.getView() == null
                || f.getView().findViewById(R.id.loading).getVisibility() == View.VISIBLE)
            return null;
        return (AlbumNodesFragment) f;
    }

    private AlbumNodesFragment awaitGrid() {
        StubServer.await(() -> grid(main.getCurrentFragment()) != null);
        return grid(main.getCurrentFragment());
    }

    private static List<String> titles(AlbumNodesFragment f) {
        List<String> r = new ArrayList<>();
        // Reads the paginator's items in adapter order; each is a ChannelEntry whose source holds
        // the title.
        for (int i = 0; i < f.paginator.getItemCount(); i++)
            r.add(((ChannelEntry) f.paginator.getItem(i)).getSource().getTitle());
        return r;
    }

    private ListView menuList() {
        return (ListView) main.findViewById(R.id.listView_mainMenu);
    }

    private List<String> menuLabels() {
        ListView list = menuList();
        List<String> r = new ArrayList<>();
        // Starts after the header views, so r.get(i) is the label of the first menu item, not of a
        // header.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
            r.add(((SectionItem) list.getAdapter().getItem(i)).getName());
        return r;
    }

    private void pick(int labelRes) {
        List<String> labels = menuLabels();
        // Looks the label up in the screen's own language; indexOf gives -1 for a missing label,
        // which the next assertion rejects.
        int i = labels.indexOf(main.getString(labelRes));
        assertTrue(i >= 0);
        // List positions include the headers, so the count is added back; for example, label index
        // 1 with one header clicks position 2.
        menuList().performItemClick(null, i + menuList().getHeaderViewsCount(), 0);
        // One second lets delayed steps such as fragment changes and the drawer closing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<String> strings(int... res) {
        List<String> r = new ArrayList<>();
        for (int id : res)
            r.add(main.getString(id));
        return r;
    }

    private static Dialog shownDialog() {
        // Returns the latest dialog only while it is showing; a dismissed one gives null, so the
        // instanceof checks in the callers fail.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void licenceRefusalKeepsTheScreenBehindAndItsButtonClosesIt() {
        // A guest start leads to the licence refusal dialog over the main screen.
        start("", "");
        idle();
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refusal.isShowing());
        // Back cannot close the refusal; only its button can.
        assertFalse(shadowOf(refusal).isCancelable());
        assertFalse(main.isFinishing());
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The refusal's positive button finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void connectReconnectsThenLoadsCategoriesAndOpensHome() {
        home("", "");
        // The latest alert, the licence refusal, is still showing while home has loaded behind it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(main.getString(R.string.finalMobin), ((TextView) main.findViewById(R.id.textView_toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchView_toolbar).getVisibility());
        // the "all" category first, then the server's tags
        List<String> tags = new ArrayList<>();
        for (Tag t : VodListManager.getInstance().getCategories().getTags())
            tags.add(t.getName());
        // The app puts its own "all" tag first, followed by the stub server's three tags in their
        // order.
        assertEquals(Arrays.asList(main.getString(R.string.all), "Movies", "Series", "Music"), tags);
        // the update check offers the server's newer version
        boolean update = false;
        // All shown dialogs are searched, because the update dialog need not be the latest one.
        for (Dialog d : ShadowDialog.getShownDialogs())
            update |= d instanceof tv.telvaza.phone.finaltv.dialogs.UpdateDialog && d.isShowing();
        assertTrue(update);
    }

    @Test
    public void connectCredentialErrorResetsSettingsAndOpensLoginMenu() {
        // A wrong password for the stored user makes connect fail on the credentials.
        start(StubServer.USER, "9999");
        StubServer.await(() -> main.isFinishing());
        // The failed login clears the stored credentials before the login menu is started again.
        assertTrue(AppConfig.getInstance().hasNoCredentials());
        assertEquals(ActivityLoginMenu.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectOfflineShowsMessageAndRetries() {
        // The current network info is saved so it can be restored before the retry.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // Replaces the active network with a disconnected Wi-Fi one, so connect stops at the
        // offline message.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        start("", "");
        idle();
        BaseFragment connect = main.getCurrentFragment();
        assertTrue(connect instanceof ConnectFragment);
        TextView message = (TextView) connect.getView().findViewById(R.id.textView_message);
        assertEquals(main.getString(R.string.network_disconnected), message.getText().toString());
        View retry = connect.getView().findViewById(R.id.imageButton_connect_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // The network is restored before the retry, so the retry can reach home.
        shadowOf(cm).setActiveNetworkInfo(connected);
        retry.performClick();
        StubServer.await(() -> main.getCurrentFragment() instanceof HomeFragment);
    }

    @Test
    public void guestMenuListsLoginAndEachItemOpensItsScreen() {
        home("", "");
        // A guest's menu ends with login; the user test below expects logout in that place.
        assertEquals(strings(R.string.home, R.string.category, R.string.profile_favorites, R.string.subscribe_status,
                R.string.aboutUs, R.string.faq, R.string.login), menuLabels());
        TextView title = (TextView) main.findViewById(R.id.textView_mainMenu_profileTitle);
        // The profile title shown to a guest, in the app's own language.
        assertEquals("عضو شوید", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // For a guest the profile pane opens registration.
        main.findViewById(R.id.pane_mainMenu_profile).performClick();
        assertEquals(ActivityRegister.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        pick(R.string.category);
        assertTrue(main.getCurrentFragment() instanceof CategoriesFragment);
        pick(R.string.aboutUs);
        assertTrue(main.getCurrentFragment() instanceof AboutUsFragment);
        pick(R.string.faq);
        assertTrue(main.getCurrentFragment() instanceof WebViewerFragment);
        pick(R.string.home);
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
        // a guest gets the register hint for favourites and the subscription
        pick(R.string.profile_favorites);
        assertTrue(shownDialog() instanceof RegisterHintDialog);
        shownDialog().dismiss();
        pick(R.string.subscribe_status);
        assertTrue(shownDialog() instanceof RegisterHintDialog);
        shownDialog().findViewById(R.id.button_registerHint_register).performClick();
        assertEquals(ActivityRegister.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Registering from the hint starts ActivityRegister while home stays the current fragment.
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
        pick(R.string.login);
        assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userMenuListsLogoutAndFavouritesShowTheLikedList() {
        home(StubServer.USER, StubServer.PASSWORD);
        assertEquals(strings(R.string.home, R.string.category, R.string.profile_favorites, R.string.subscribe_status,
                R.string.aboutUs, R.string.faq, R.string.logout), menuLabels());
        TextView mobile = (TextView) main.findViewById(R.id.textView_mainMenu_profileMobile);
        assertEquals(StubServer.USER, mobile.getText().toString());
        // A logged-in user sees the mobile number, and the guest's title is gone.
        assertEquals(View.GONE, main.findViewById(R.id.textView_mainMenu_profileTitle).getVisibility());
        // the user likes an album (as the album info's fav button does)
        StubServer.Result<tv.telvaza.iptv.api.account.ParamStore> like = new StubServer.Result<>();
        // Likes album 105 before favourites are opened, so the liked list must contain its title.
        EventTracker.getInstance().likeContent(like, 105L, false);
        like.await();

        pick(R.string.profile_favorites);
        AlbumNodesFragment liked = awaitGrid();
        // The favourites grid's title is the app's own string, in the app's language.
        assertEquals("علاقه‌مندی‌ها", liked.getTitle());
        assertTrue(titles(liked).contains("Evening Songs"));
        pick(R.string.subscribe_status);
        assertTrue(main.getCurrentFragment() instanceof SubscribeStatusFragment);
    }

    @Test
    public void logoutAsksThenClearsSettingsAndOpensLoginMenu() {
        home(StubServer.USER, StubServer.PASSWORD);
        // a confirm dialog shows the labels its caller gives
        ConfirmActionDialog other = new ConfirmActionDialog(main, "?", "OK", "Cancel", null);
        other.show();
        // The labels are read from the fancyButton views, while the clicks below go to the button_
        // views.
        assertEquals("OK", ((TextView) other.findViewById(R.id.fancyButton_confirmAction_positive)).getText().toString());
        assertEquals("Cancel", ((TextView) other.findViewById(R.id.fancyButton_confirmAction_negative)).getText().toString());
        other.dismiss();
        pick(R.string.logout);
        Dialog ask = shownDialog();
        assertTrue(ask instanceof ConfirmActionDialog);
        // The negative choice leaves the stored credentials in place.
        ask.findViewById(R.id.button_confirmAction_negative).performClick();
        assertFalse(AppConfig.getInstance().hasNoCredentials());
        pick(R.string.logout);
        // Confirming clears the credentials, finishes the screen and starts the login menu.
        shownDialog().findViewById(R.id.button_confirmAction_positive).performClick();
        assertTrue(AppConfig.getInstance().hasNoCredentials());
        assertTrue(main.isFinishing());
        assertEquals(ActivityLoginMenu.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privatePlayOpensThePlayerOverThisScreenOnce() {
        start("", "");
        // Opens the player for the shared PlayerManager instance.
        main.showBigPlayer(PlayerManager.getInstance());
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerManager.getInstance().getActivityClass().getName(), player.getComponent().getClassName());
        // a player already on top is brought back, not stacked again; this screen stays under it
        int once = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // The mask adds CLEAR_TASK, so the flags must be exactly the three in once: with
        // CLEAR_TASK also set, the masked value would differ from once.
        assertEquals(once, player.getFlags() & (once | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** Picks a row of the drop-down that the given button opens. */
    private void dropDown(int button, String label) {
        // The button opens a drop-down as a popup whose content view is a ListView.
        main.findViewById(button).performClick();
        idle();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh row for each position, because the popup's list may not have laid out
            // its children; the matching row is passed to the click.
            View row = list.getAdapter().getView(i, null, list);
            if (label.equals(((TextView) row.findViewById(R.id.textView_dropDownItem_title)).getText().toString())) {
                list.performItemClick(row, i, 0);
                return;
            }
        }
        // Fails the test when no row shows the label.
        fail("no " + label);
    }

    @Test
    public void homeDropDownsLoadTheAlbumGrid() {
        home(StubServer.USER, StubServer.PASSWORD);
        // With no filter, the grid lists all four albums.
        assertEquals(4, awaitGrid().paginator.getItemCount());
        main.findViewById(R.id.button_home_dropDownChildTag).performClick();
        idle();
        // Choosing the Movies tag narrows the grid to its three albums.
        dropDown(R.id.button_home_dropDownBoldTag, "Movies");
        assertEquals(Arrays.asList("Laugh Lines", "The Long Road", "Quiet Streets"), titles(awaitGrid()));
        // The child-tag button shows once a top-level tag is chosen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.button_home_dropDownChildTag).getVisibility());
        dropDown(R.id.button_home_dropDownChildTag, "Drama");
        assertEquals(Arrays.asList("The Long Road", "Quiet Streets"), titles(awaitGrid()));
        // The order drop-down's label for FREE comes from CategoryTitles, as the screen shows it.
        dropDown(R.id.button_home_dropDownOrder, CategoryTitles.getCategoryName(ContentFilter.FREE));
        assertEquals(Arrays.asList("The Long Road"), titles(awaitGrid()));
    }

    @Test
    public void albumGridPagesOnScroll() throws Exception {
        // pageSize is private, so it is set by reflection before home loads the first page.
        java.lang.reflect.Field size = EventTracker.class.getDeclaredField("pageSize");
        size.setAccessible(true);
        size.set(EventTracker.getInstance(), 2);
        home(StubServer.USER, StubServer.PASSWORD);
        // 4 albums, 2 a page: the second page comes when the grid's last card shows
        StubServer.await(() -> grid(main.getCurrentFragment()).paginator.getItemCount() == 4);
        AlbumNodesFragment albums = grid(main.getCurrentFragment());
        assertEquals(Arrays.asList("Home Again", "Laugh Lines", "The Long Road", "Quiet Streets"), titles(albums));
        // a card opens its album
        RecyclerView cards = (RecyclerView) albums.getView().findViewById(R.id.gridView_albumNodesAll);
        // The card at adapter position 1 must already be laid out, or
        // findViewHolderForAdapterPosition returns null.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(main.getCurrentFragment() instanceof tv.telvaza.phone.finaltv.fragments.AlbumInfoFragment);
    }

    @Test
    public void guestHomeListsFreeAlbumsThenTheLatest() {
        home("", "");
        // A guest's home lists the free albums, then the latest four, so "The Long Road" appears
        // twice and the count is 5.
        StubServer.await(() -> grid(main.getCurrentFragment()).paginator.getItemCount() == 5);
        assertEquals(Arrays.asList("The Long Road", "Home Again", "Laugh Lines", "The Long Road", "Quiet Streets"),
                titles(grid(main.getCurrentFragment())));
    }

    @Test
    public void searchShowsResultsOrTheEmptyMessage() {
        home("", "");
        SearchView search = (SearchView) main.findViewById(R.id.searchView_toolbar);
        // Passing true submits the query, which starts the search.
        search.setQuery("road", true);
        AlbumNodesFragment found = awaitGrid();
        // The toolbar title is a prefix in the app's language followed by the query in quotes.
        assertEquals("جستجو 'road'", ((TextView) main.findViewById(R.id.textView_toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("The Long Road"), titles(found));
        search.setQuery("nothing like this", true);
        // The earlier grid for "road" is not null, so the wait also checks that the title names
        // the new query.
        StubServer.await(() -> grid(main.getCurrentFragment()) != null && grid(main.getCurrentFragment()).getTitle().contains("nothing"));
        TextView message = (TextView) main.getCurrentFragment().getView().findViewById(R.id.textView_message);
        // An empty result shows the no_data message in place of cards.
        assertEquals(main.getString(R.string.no_data), message.getText().toString());
    }

    @Test
    public void albumGridErrorShowsRetryWhichReloads() {
        home(StubServer.USER, StubServer.PASSWORD);
        // A wrong password makes the next search fail, which brings up the retry button.
        StubServer.point("127.0.0.1", StubServer.USER, "9999");
        ((SearchView) main.findViewById(R.id.searchView_toolbar)).setQuery("road", true);
        View retry = main.getCurrentFragment().getView().findViewById(R.id.imageButton_retry);
        StubServer.await(() -> retry.getVisibility() == View.VISIBLE);
        // Restores the right credentials, so the retry succeeds.
        StubServer.login();
        retry.performClick();
        assertEquals(Arrays.asList("The Long Road"), titles(awaitGrid()));
    }

    /** The categories list once its tags arrived, with the given group expanded. */
    private ExpandableListView categories(int group) {
        ExpandableListView list = (ExpandableListView) main.getCurrentFragment().getView().findViewById(R.id.expandableListView_categories);
        // The adapter is set only once the tags have arrived.
        StubServer.await(() -> list.getExpandableListAdapter() != null);
        idle();
        // The flat position equals the group index while no group above it is expanded; here it
        // expands the group.
        list.performItemClick(null, group, group);
        assertTrue(list.isGroupExpanded(group));
        return list;
    }

    private void back() {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void categoriesExpandAndOpenATagsAlbums() {
        home(StubServer.USER, StubServer.PASSWORD);
        pick(R.string.category);
        ExpandableListView list = categories(1);
        // Four groups: the app's "all" and the server's three tags.
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        // Movies has three children: the app's "all" entry first, then its two sub-tags.
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(1));
        // Clicking an expanded group collapses it; the next click expands it again.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(list.isGroupExpanded(1));
        list.performItemClick(null, 1, 1);
        // Movies' first child, "all", stands for Movies
        list.performItemClick(null, 2, 0);
        AlbumNodesFragment albums = awaitGrid();
        assertEquals("Movies", albums.getTitle());
        assertEquals(Arrays.asList("Laugh Lines", "The Long Road", "Quiet Streets"), titles(albums));
        back();
        // Flat position 4 is Movies' third child, the second sub-tag, whose grid is titled Comedy.
        categories(1).performItemClick(null, 4, 0);
        assertEquals("Comedy", awaitGrid().getTitle());
        assertEquals(Arrays.asList("Laugh Lines"), titles(grid(main.getCurrentFragment())));
        back();
        // the "all" group opens every album
        categories(1).performItemClick(null, 0, 0);
        assertEquals(4, awaitGrid().paginator.getItemCount());
    }

    @Test
    public void backFromAScreenOverHomeShowsTheHomeGridAgain() {
        home(StubServer.USER, StubServer.PASSWORD);
        pick(R.string.category);
        assertTrue(main.getCurrentFragment() instanceof CategoriesFragment);
        back();
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
        AlbumNodesFragment albums = awaitGrid();
        // Going back shows home's grid again with the same four albums.
        assertEquals(Arrays.asList("Home Again", "Laugh Lines", "The Long Road", "Quiet Streets"), titles(albums));
        RecyclerView cards = (RecyclerView) albums.getView().findViewById(R.id.gridView_albumNodesAll);
        assertTrue(cards.isShown());
        // A view holder at position 0 shows that the cards were laid out again, not only the
        // adapter filled.
        assertNotNull(cards.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void pullToRefreshReloadsTheCurrentScreen() {
        home(StubServer.USER, StubServer.PASSWORD);
        AlbumNodesFragment before = grid(main.getCurrentFragment());
        // The old paginator is kept so the wait below can tell when the refresh has replaced it.
        Object adapter = before.paginator;
        main.onRefresh();
        // The refresh reuses the same fragment but gives it a new paginator once the reload
        // arrives.
        StubServer.await(() -> grid(main.getCurrentFragment()) != null && before.paginator != adapter);
        assertEquals(4, before.paginator.getItemCount());
    }

    @Test
    public void backOnHomeHintsOnceAndLeavesOnTheSecond() {
        home("", "");
        // The first back shows the exit hint toast and leaves the screen open.
        main.onBackPressed();
        assertEquals("برای خروج مجددا دکمه بازگشت را بزنید", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // the hint lapses after 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the hint has lapsed, back shows the hint again instead of leaving.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // A second back while the hint is still shown finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
