/*
 * Hosts the main screen: a drawer menu, a toolbar with search, and a swipe-to-refresh area around
 * a fragment container. onCreate starts a license check, installs a crash handler and inflates the
 * layout. startTimers puts a ConnectFragment in place, and menu selections then swap fragments
 * through setBody. Each time a fragment takes over, resetDrawable adapts the toolbar: search and
 * menu visibility, title or logo, and a cross-faded background. The player listener is registered
 * in onResume and removed in onPause and releaseResources. Back closes the drawer, needs a second
 * press within two seconds to leave from HomeFragment, and elsewhere also releases the player.
 */
package tv.telvaza.phone.finaltv.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.ServerManagedPolicy;

import tv.telvaza.android.playerLibrary.player.PlayerManager;
import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.CrashHandler;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.ProgramInfo;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseActivity;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.util.DeviceInfo;
import tv.telvaza.iptv.android.util.FileDownloader;
import tv.telvaza.iptv.android.view.CustomSwipeRefreshLayout;
import tv.telvaza.phone.finaltv.App;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.dialogs.ConfirmActionDialog;
import tv.telvaza.phone.finaltv.dialogs.ConfirmActionListener;
import tv.telvaza.phone.finaltv.dialogs.RegisterHintDialog;
import tv.telvaza.phone.finaltv.dialogs.UpdateDialog;
import tv.telvaza.phone.finaltv.fragments.AboutUsFragment;
import tv.telvaza.phone.finaltv.fragments.CategoriesFragment;
import tv.telvaza.phone.finaltv.fragments.ConnectFragment;
import tv.telvaza.phone.finaltv.fragments.HomeFragment;
import tv.telvaza.phone.finaltv.fragments.SubscribeStatusFragment;
import tv.telvaza.phone.finaltv.fragments.WebViewerFragment;
import tv.telvaza.phone.finaltv.listeners.MenuItemListener;
import tv.telvaza.phone.finaltv.models.SectionItem;
import tv.telvaza.phone.finaltv.utils.FragmentFactory;
import tv.telvaza.phone.finaltv.utils.NavBarUtils;
import tv.telvaza.phone.finaltv.utils.VodListManager;

public class ActivityMain extends BaseActivity
        implements DrawerListener, OnRefreshListener, OnQueryTextListener, View.OnClickListener, ConfirmActionListener, MenuItemListener
{
    private DrawerLayout drawerLayout;
    private View mainMenuPane;
    private ListView mainMenuList;
    private View menuToggleButton;
    private View mainContainer;
    private TextView titleText;
    private ImageView logoImage;
    private SearchView searchView;
    private View toolbarPane;

    private CustomSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in setupViews. It is added to PlayerManager only while the activity is resumed.
     */
    private MainPlayerListener playerListener;

    /**
     * Package-private. Set by the first back press on HomeFragment; while it is true, the next
     * back press leaves the screen.
     */
    boolean exitPending = false;

    private View profilePane;
    private TextView profileTitle;
    private TextView profileMobile;
    /**
     * Created in onCreate and shut down in releaseResources.
     */
    private LicenseChecker licenseChecker;
    // Placeholder salt; replace with 20 app-specific random bytes
    private static final byte[] salt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Kept so that showUpdateDialog can tell whether an update dialog is already on screen.
     */
    private UpdateDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        licenseChecker = new LicenseChecker(
                this, new ServerManagedPolicy(this,
                new AESObfuscator(salt, getPackageName(), DeviceInfo.getDeviceIdentifier(this))), "YOUR_BASE64_PUBLIC_KEY");
        // The license check starts before the layout exists, and its result goes to a
        // LicenseCallback built with this activity.
        licenseChecker.checkAccess(new LicenseCallback(this));

        // Replaces the default handler for uncaught exceptions on every thread, not just this
        // screen's, and passes the CrashHandler the launching intent.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, getIntent()));
        setContentView(R.layout.activity_main);
        initActivity();
        FileDownloader.initialize(this, getLanguage());
        AppConfig.getInstance().setAutoQuality(true);
    }

    @Override
    protected void onStart()
    {
        // When no VodListManager instance exists, handleMissingData runs before super.onStart.
        if (!hasCachedUser()) {
            handleMissingData();
        }
        super.onStart();
        // Runs on every start, so returning to the app checks the version again.
        verifyAppVersion();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with the removal in onPause, so player events reach this screen only while it is
        // in the foreground.
        PlayerManager.getInstance().addListener(playerListener);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PlayerManager.getInstance().removeListener(playerListener);
    }

    @Override
    protected void setupViews()
    {
        playerListener = new MainPlayerListener(this);
    }

    @Override
    protected void releaseResources()
    {
        // Removed again here in case the activity is torn down without a matching onPause.
        PlayerManager.getInstance().removeListener(playerListener);
        licenseChecker.onDestroy();
    }

    @Override
    protected void loadData()
    {
        NavBarUtils.init(this);
        // This activity is passed as the MenuItemListener, so taps on menu entries arrive at
        // onItemSelected.
        NavBarUtils.getInstance().setup(mainMenuList, this);

        updateProfileInfo();
    }

    @Override
    protected void onWindowAttached()
    {
    }

    @Override
    protected void setupListeners()
    {
        drawerLayout.setDrawerListener(this);
        menuToggleButton.setOnClickListener(this);
        profilePane.setOnClickListener(this);
        // Search and the menu toggle start hidden to match the ConnectFragment set in startTimers;
        // resetDrawable shows them once another fragment takes over.
        searchView.setVisibility(View.INVISIBLE);
        menuToggleButton.setVisibility(View.INVISIBLE);
        ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primaryColor),
                                                getResources().getColor(R.color.primaryColorDark));
    }

    @Override
    protected void bindViews()
    {
        mainMenuList = (ListView) findViewById(R.id.listView_mainMenu);
        // The header row is inflated without a parent and sits above the entries that NavBarUtils
        // fills in.
        mainMenuList.addHeaderView(getLayoutInflater().inflate(R.layout.view_main_menu_header, null));
        drawerLayout = (DrawerLayout) findViewById(R.id.pane_drawer);
        mainMenuPane = findViewById(R.id.pane_main_menu);
        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mainContainer = findViewById(R.id.pane_main_container);
        menuToggleButton = findViewById(R.id.imageButton_toolbar_toggleMenu);
        titleText = (TextView) findViewById(R.id.textView_toolbar_title);
        toolbarPane = findViewById(R.id.pane_main_toolbar);
        logoImage = (ImageView) findViewById(R.id.imageView_toolbar_logo);
        searchView = (SearchView) findViewById(R.id.searchView_toolbar);
        profilePane = findViewById(R.id.pane_mainMenu_profile);
        profileTitle = (TextView) findViewById(R.id.textView_mainMenu_profileTitle);
        profileMobile = (TextView) findViewById(R.id.textView_mainMenu_profileMobile);
    }

    @Override
    protected void startTimers()
    {
        // Any fragments left from an earlier state are cleared, so ConnectFragment is the only
        // body.
        if (obtainFragmentManager().getFragments() != null) {
            clearFragments();
        }
        // The connect screen is set with false, the same flag openHome uses, while the other menu
        // screens pass true.
        setBody(new ConnectFragment(), "connect", false, this, null);
    }

    @Override
    protected void onDelayedInit()
    {
    }

    @Override
    public void onDrawerOpened(View view)
    {

    }

    @Override
    public void onDrawerClosed(View view)
    {

    }

    @Override
    public void onDrawerSlide(View view, float v)
    {

    }

    @Override
    public void onDrawerStateChanged(int i)
    {

    }

    @Override
    public void onClick(View view)
    {
        if (view == menuToggleButton) {
            toggleMenu();
        } else if (view == profilePane) {
            // The profile pane reacts only for users without credentials; for signed-in users the
            // tap does nothing.
            if (AppConfig.getInstance().hasNoCredentials()) {
                openEditProfile();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Order matters: an open drawer takes the first back press, before any exit or navigation
        // logic runs.
        if (drawerLayout.isDrawerOpen(mainMenuPane)) {
            drawerLayout.closeDrawer(mainMenuPane);
        } else if (getCurrentFragment() instanceof HomeFragment) {
            // Two-press exit. The first press sets exitPending, shows a toast and schedules
            // MainResetRunnable 2000 ms later. A second press while exitPending is still true
            // resets EventTracker and finishes through super.onBackPressed.
            if (exitPending) {
                EventTracker.getInstance().reset(true);
                super.onBackPressed();
            } else {
                exitPending = true;
                Toast.makeText(this, "برای خروج مجددا دکمه بازگشت را بزنید", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new MainResetRunnable(this), 2000);
            }
        } else {
            super.onBackPressed();
            // For any fragment other than HomeFragment, the player is released after the normal
            // back handling.
            PlayerManager.getInstance().releasePlayer();
        }
    }

    @Override
    public void setSwipeRefreshTargetView(View view)
    {
        super.setSwipeRefreshTargetView(view);
        // The custom target lets the swipe gesture follow the fragment's own scrolling view.
        swipeRefreshLayout.setCustomTarget(view);
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        search(query);
        searchView.setIconified(true);
        searchView.setIconified(true);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        return true;
    }

    @Override
    public void onRefresh()
    {
        // The spinner is stopped right after reload() is called, whether or not the fragment has
        // finished loading.
        getCurrentFragment().reload();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemSelected(@NonNull SectionItem item)
    {
        // The drawer is closed first, whatever the item is. Content types without a case are
        // ignored.
        drawerLayout.closeDrawer(mainMenuPane);
        switch (item.getContent()) {
            case CATEGORY:
                openCategories();
                break;
            case ABOUT_US:
                openAboutUs();
                break;
            case HOME:
                openHome();
                break;
            case EDIT_PROFILE:
                openEditProfile();
                break;
            case FAVLIST:
                openFavorites();
                break;
            case LOGIN:
                openLogin();
                break;
            case LOGOUT:
                confirmLogout();
                break;
            case FAQ:
                openFaq();
                break;
            case SUBSCRIBE_STATUS:
                openSubscribeStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfirm(ConfirmActionDialog dialog)
    {
        // confirmLogout is the only place in this class that creates a ConfirmActionDialog with
        // this as listener, so a confirm here always means logout.
        logoutAndOpenLoginMenu();
    }

    @Override
    public void onCancel(ConfirmActionDialog dialog)
    {
    }

    @Override
    protected BaseFragment findFragment(int id)
    {
        return (BaseFragment) obtainFragmentManager().findFragmentById(id);
    }

    @Override
    protected int getContainerId()
    {
        return R.id.pane_main_frame;
    }

    @Override
    protected FragmentManager obtainFragmentManager()
    {
        return getSupportFragmentManager();
    }

    @Override
    public void resetDrawable(BaseFragment fragment)
    {
        super.resetDrawable(fragment);
        // ConnectFragment gets the same hidden search and menu toggle as the initial setup; every
        // other fragment shows them.
        if (fragment instanceof ConnectFragment) {
            searchView.setVisibility(View.INVISIBLE);
            menuToggleButton.setVisibility(View.INVISIBLE);
        } else {
            searchView.setVisibility(View.VISIBLE);
            menuToggleButton.setVisibility(View.VISIBLE);
        }

        // A transparent-toolbar fragment gets content aligned to the parent top and a toolbar that
        // fades to transparent; otherwise the content keeps its normal placement and the toolbar
        // fades to the primary color.
        if (fragment.hasTransparentToolbar()) {
            swipeRefreshLayout.setLayoutParams(buildContentLayoutParams(true));
            crossFadeBackground(currentBackground(), R.drawable.transparent);
        } else {
            swipeRefreshLayout.setLayoutParams(buildContentLayoutParams(false));
            crossFadeBackground(currentBackground(), R.color.primaryColor);
        }

        // Either the logo or the title text is visible, never both.
        setTitleShown(fragment.showsTitle());
        titleText.setText(fragment.getTitle());
        // All drawers are closed so a new body never appears behind an open menu.
        drawerLayout.closeDrawers();
    }

    @Override
    public void setDrawable(Drawable background)
    {
    }

    private void toggleMenu()
    {
        if (drawerLayout.isDrawerOpen(mainMenuPane)) {
            drawerLayout.closeDrawer(mainMenuPane);
        } else {
            drawerLayout.openDrawer(mainMenuPane);
        }
    }

    private void setTitleShown(boolean shown)
    {
        // Example: shown == true makes the title VISIBLE and the logo GONE; false does the
        // opposite.
        logoImage.setVisibility(!shown ? View.VISIBLE : View.GONE);
        titleText.setVisibility(!shown ? View.GONE : View.VISIBLE);
    }

    private void search(String text)
    {
        // Every submitted query builds a new search fragment with the tag "search".
        setBody(FragmentFactory.createSearchFragment(text), "search", true, this, null);
    }

    private void updateProfileInfo()
    {
        // Guests see only the title text with a fixed prompt. Signed-in users see only their
        // username in the mobile field.
        if (AppConfig.getInstance().hasNoCredentials()) {
            profileTitle.setVisibility(View.VISIBLE);
            profileTitle.setText("عضو شوید");
            profileMobile.setVisibility(View.INVISIBLE);
        } else {
            profileTitle.setVisibility(View.GONE);
            profileMobile.setText(AppConfig.getInstance().getMiddlewareSettings().getUsername());
            profileMobile.setVisibility(View.VISIBLE);
        }
    }

    private void logoutAndOpenLoginMenu()
    {
        // Settings are reset before EventTracker, and both before the login menu opens.
        AppConfig.getInstance().resetSettings();
        EventTracker.getInstance().reset(true);
        openActivity(ActivityLoginMenu.class, true);
    }

    private void confirmLogout()
    {
        new ConfirmActionDialog(this, "آیا مایل به خروج از پروفایل خود می\u200cباشید", "بله", "خیر", this).show();
    }

    // Aligning to the parent top lets the content slide under a transparent toolbar
    private ViewGroup.LayoutParams buildContentLayoutParams(boolean alignTop)
    {
        // Mutates the swipe layout's existing params and returns that same object, so the caller's
        // setLayoutParams re-applies them.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
        if (alignTop) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        return layoutParams;
    }

    @NonNull
    private Drawable currentBackground()
    {
        Drawable background = toolbarPane.getBackground();
        if (background == null) {
            background = getResources().getDrawable(R.drawable.transparent);
        } else if (background instanceof TransitionDrawable) {
            // Layer 1 is the end of the previous cross-fade. Example: after a fade from
            // transparent to primaryColor, the next fade starts from primaryColor, not from the
            // old transparent layer.
            background = ((TransitionDrawable) background).getDrawable(1);
        }
        return background;
    }

    private void crossFadeBackground(Drawable drawable, int res)
    {
        Drawable drawables[] = {drawable, getResources().getDrawable(res)};
        TransitionDrawable result = new TransitionDrawable(drawables);
        result.setCrossFadeEnabled(true);
        // setBackground needs API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            toolbarPane.setBackground(result);
        } else {
            toolbarPane.setBackgroundDrawable(result);
        }
        result.setCrossFadeEnabled(true);
        // Runs a 1000 ms cross-fade from the current background to the new resource.
        result.startTransition(1000);
    }

    private boolean hasCachedUser()
    {
        // Treats the existence of the VodListManager singleton as having cached user data.
        return VodListManager.getInstance() != null;
    }

    private void verifyAppVersion()
    {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Sends this package name and its installed versionCode with an UpdateCheckCallback
            // built from this activity.
            EventTracker.getInstance().fetchApps(new UpdateCheckCallback(this), getLanguage(), true, true, "tv.telvaza.phone.finaltv", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the error is only printed and no version check is
            // sent.
            e.printStackTrace();
        }
    }

    private void openLogin()
    {
        // EventTracker is reset before the login screen opens.
        EventTracker.getInstance().reset(true);
        openActivity(ActivityLogin.class, true);
    }

    private void openEditProfile()
    {
        EventTracker.getInstance().reset(true);
        // Request code 1, the same code used when the player activity is started.
        startActivityForResult(new Intent(this, ActivityRegister.class), 1);
    }

    private void openAboutUs()
    {
        setBody(new AboutUsFragment(), "aboutUs", true, this, null);
    }

    private void openFaq()
    {
        setBody(new WebViewerFragment(), "faq", true, this, null);
    }

    private void openCategories()
    {
        setBody(new CategoriesFragment(), "categories", true, this, null);
    }

    private void openHome()
    {
        setBody(new HomeFragment(), "home", false, this, null);
    }

    private void openFavorites()
    {
        // Guests get a RegisterHintDialog instead of the favorites list; openSubscribeStatus gates
        // its screen the same way.
        if (AppConfig.getInstance().hasNoCredentials()) {
            new RegisterHintDialog(this, "دسترسی به این بخش").show();
        } else {
            setBody(FragmentFactory.createLikedFragment(), "favlist", true, this, null);
        }
    }

    private void openSubscribeStatus()
    {
        if (AppConfig.getInstance().hasNoCredentials()) {
            new RegisterHintDialog(this, "دسترسی به این بخش").show();
        } else {
            setBody(new SubscribeStatusFragment(), "subscribeStatus", true, this, null);
        }
    }

    void showBigPlayer(PlayerManager manager)
    {
        Log.d("PlayerActivity", "showBigPlayer");
        // The player activity is started only when the manager has no surface set.
        if (!manager.isSurfaceSet()) {
            Intent intent = new Intent(this, PlayerManager.getInstance().getActivityClass());
            // CLEAR_TOP replaces CLEAR_TASK: with NEW_TASK that would finish this screen, whose task the
            // player shares, so back from the player would leave the app.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d("PlayerActivity", "****start player activity****");
            // App.onPlayerStart runs before the activity is launched.
            App.onPlayerStart();
            startActivityForResult(intent, 1);
        }
    }

    void showUpdateDialog(ProgramInfo info)
    {
        // Only one update dialog at a time: while one is showing, a new ProgramInfo is ignored.
        if (updateDialog == null || !updateDialog.isShowing()){
            updateDialog = new UpdateDialog(this, info);
            updateDialog.show();
        }
    }
}
