/*
 * First screen of the sign-in flow. It registers the app fonts, sends users who already have
 * credentials on to ActivityMain, and otherwise checks the connection before offering guest, login
 * and register choices. loadData puts the screen into its loading state, then either shows the
 * disconnected message with a retry button or asks EventTracker to reconnect with the
 * LoginMenuCallback made in setupViews. showMessage and showActions are package-private, so
 * classes in this package can switch between the message pane and the actions pane. Retry simply
 * reruns loadData.
 */
package tv.telvaza.phone.finaltv.activities;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.c.a.ai;
import com.c.a.k;

import java.util.HashMap;
import java.util.Map;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseActivity;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.util.DeviceInfo;
import tv.telvaza.iptv.android.util.FontManager;
import tv.telvaza.phone.finaltv.R;

public class ActivityLoginMenu extends BaseActivity implements View.OnClickListener
{
    private View loginButton;
    private View registerButton;
    private View guestButton;
    private View actionsPane;
    private View retryButton;
    private View messagePane;
    private View loadingView;

    private TextView messageText;
    private LoginMenuCallback connectCallback;

    @Override
    protected void onCreate(
            @Nullable
            Bundle savedInstanceState)
    {
        // Fonts are registered ahead of super.onCreate and before the layout is inflated.
        FontManager.init(this, getFontFiles());

        super.onCreate(savedInstanceState);
        // openActivity is called but onCreate does not return here. The layout is still set and
        // initActivity still runs for this screen.
        if (!AppConfig.getInstance().hasNoCredentials()) {
            openActivity(ActivityMain.class, true);
        }
        setContentView(R.layout.activity_login_menu);
        initActivity();
    }

    @Override
    protected void setupViews()
    {
        // Runs before connectCallback is created.
        initServices();

        connectCallback = new LoginMenuCallback(this);
    }

    @Override
    protected void releaseResources()
    {
        // Guards the case where setupViews never ran and connectCallback is still null.
        if (connectCallback != null) {
            connectCallback.deactivate();
        }
    }

    @Override
    protected void loadData()
    {
        // Resets to the loading state on every call, including retries, hiding any earlier message
        // and retry button.
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);

        // With no network, no reconnect is attempted; showMessage then swaps the loading view for
        // the message and the retry button.
        if (!DeviceInfo.isNetworkConnected(this)) {
            showMessageResource(R.string.network_disconnected);
        } else {
            // The result of the reconnect is delivered to connectCallback, the object created in
            // setupViews.
            EventTracker.getInstance().reconnect(connectCallback, true);
        }
    }

    @Override
    protected void onWindowAttached()
    {

    }

    @Override
    protected void setupListeners()
    {
        guestButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    @Override
    protected void bindViews()
    {
        loginButton = findViewById(R.id.button_login_login);
        guestButton = findViewById(R.id.button_login_guest);
        registerButton = findViewById(R.id.button_login_register);
        messagePane = findViewById(R.id.pane_loginMenu_message);
        actionsPane = findViewById(R.id.pane_loginMenu_actions);
        loadingView = findViewById(R.id.loading);
        retryButton = findViewById(R.id.imageButton_retry);
        messageText = (TextView) findViewById(R.id.textView_loginMenu_message);
    }

    @Override
    protected void startTimers()
    {
    }

    @Override
    protected void onDelayedInit()
    {

    }

    @Override
    public void onClick(View v)
    {
        if (v == guestButton) {
            // Guest and register open their screens with true, login with false; the effect of
            // that flag is decided by openActivity in the base class.
            openActivity(ActivityMain.class, true);
        } else if (v == loginButton) {
            openActivity(ActivityLogin.class, false);
        } else if (v == registerButton) {
            openActivity(ActivityRegister.class, true);
        } else if (v == retryButton) {
            // Retry reruns the whole loadData sequence, including the network check.
            loadData();
        }
    }

    private Map<Integer, String> getFontFiles()
    {
        // Keys are Typeface style constants, and only NORMAL and BOLD are mapped to font files.
        Map<Integer, String> fileMap = new HashMap<>();
        fileMap.put(Typeface.NORMAL, "IRAN-Sans.ttf");
        fileMap.put(Typeface.BOLD, "IRAN-Sans-Bold.ttf");
        return fileMap;
    }

    private void initServices()
    {
        k config = new k("YOUR_ACCOUNT_NAME", "YOUR_SDK_SECRET");
        ai.a(getApplication(), config);
    }

    @Override
    protected BaseFragment findFragment(int id)
    {
        return null;
    }

    @Override
    protected int getContainerId()
    {
        return 0;
    }

    @Override
    protected FragmentManager obtainFragmentManager()
    {
        return null;
    }

    @Override
    public void setDrawable(Drawable background)
    {

    }

    /**
     * Resolves the string resource in the current configuration and hands the text to showMessage.
     */
    final void showMessageResource(int res)
    {
        showMessage(getResources().getString(res));
    }

    final void showActions()
    {
        // Only the two panes are switched. The loading view, the retry button and the message text
        // keep whatever visibility they last had.
        messagePane.setVisibility(View.GONE);
        actionsPane.setVisibility(View.VISIBLE);
    }

    void showMessage(String message)
    {
        // Ends the loading state: the spinner is hidden and the retry button and text are shown
        // together, so the user can always retry from a message.
        loadingView.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message);
    }
}
