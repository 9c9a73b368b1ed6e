/*
 * Collects a username and password, sends them for authentication and, when the result carries
 * code 200, stores them as the server credentials and moves on to ActivityMain. The base class's
 * initActivity drives the setup hooks, and bindViews must fill the view fields before
 * setupListeners touches them. A click on the login button goes ahead only when both fields hold
 * text. submitLogin then locks the form, shows the loading view and passes the entered values to
 * EventTracker with the LoginCallback built in setupViews from this activity. The forget-password
 * button opens a dialog instead.
 */
package tv.telvaza.phone.finaltv.activities;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.ServerConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseActivity;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.api.account.ParamStore;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.dialogs.ForgetPasswordDialog;

public class ActivityLogin extends BaseActivity implements View.OnClickListener
{
    private EditText usernameField;
    private EditText passwordField;
    private View loginButton;
    private View forgetPasswordButton;

    /**
     * Built in setupViews and deactivated in releaseResources; it is still null if setupViews has
     * not run.
     */
    private LoginCallback loginCallback;
    /**
     * Package-private. It is hidden in setupListeners and shown only while a login request is
     * being sent.
     */
    View loadingView;
    private View logoView;

    @Override
    protected void onCreate(
            @Nullable
            final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Re-reads the orientation after a rotation so the logo follows the new layout.
        updateLogoVisibility();
    }

    @Override
    protected void setupViews()
    {
        loginCallback = new LoginCallback(this);
    }

    @Override
    protected void releaseResources()
    {
        // loginCallback stays null if setupViews never ran, so this check guards the cancel.
        if (loginCallback != null){
            loginCallback.deactivate();
        }
    }

    @Override
    protected void loadData()
    {

    }

    @Override
    protected void onWindowAttached()
    {

    }

    @Override
    protected void setupListeners()
    {
        loginButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        // The login screen starts without the loading view; submitLogin is what shows it.
        loadingView.setVisibility(View.GONE);
        updateLogoVisibility();
    }

    @Override
    protected void bindViews()
    {
        loadingView = findViewById(R.id.loading);
        logoView = findViewById(R.id.imageView_login_logo);
        loginButton = findViewById(R.id.button_login_login);
        forgetPasswordButton = findViewById(R.id.button_login_forgetPassword);
        usernameField = (EditText) findViewById(R.id.editText_login_username);
        passwordField = (EditText) findViewById(R.id.editText_login_password);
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
    public void onClick(View view)
    {
        if (view == forgetPasswordButton) {
            showForgotPassword();
        } else if (view == loginButton) {
            // With either field empty the click does nothing and shows no message.
            if (isFormFilled()) {
                submitLogin();
            }
        }
    }

    /**
     * Only a getCode() of 200 counts as success. Any other value shows the text from result as
     * a toast.
     */
    void handleLoginResponse(ParamStore result)
    {
        if (result.getCode() == 200) {
            AppConfig appConfig = AppConfig.getInstance();
            // Both ServerConfig arguments are built the same way: the typed username and password,
            // plus the server and port taken from the current middleware settings. The
            // internal-player flag is passed through unchanged.
            appConfig.applySettings(new ServerConfig(usernameField.getText().toString(), passwordField.getText().toString(), appConfig.getMiddlewareSettings().getServer(), appConfig.getMiddlewareSettings().getPort()),
                                    new ServerConfig(usernameField.getText().toString(), passwordField.getText().toString(), appConfig.getMiddlewareSettings().getServer(), appConfig.getMiddlewareSettings().getPort()),
                                    appConfig.isInternalPlayer());
            openActivity(ActivityMain.class, true);
        } else {
            showToast(result.getValue(getLanguage()));
        }
    }

    private void submitLogin()
    {
        // The fields and the login button are disabled here and are not re-enabled in this class.
        // setFormEnabled is package-private, so other classes in this package can call it.
        setFormEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        // The callback is the first argument. The username text goes in the second, fourth and
        // fifth positions and the password in the third.
        EventTracker.getInstance().mobinAuth(loginCallback,
                                         usernameField.getText().toString(),
                                         passwordField.getText().toString(),
                                         usernameField.getText().toString(),
                                         usernameField.getText().toString());
    }

    private void updateLogoVisibility()
    {
        int orientation = getResources().getConfiguration().orientation;
        // Example: in landscape the logo is GONE and frees its space; in any other orientation
        // value it is VISIBLE.
        logoView.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }

    private void showForgotPassword()
    {
        new ForgetPasswordDialog(this).show();
    }

    private boolean isFormFilled()
    {
        // Only length is checked, so a single space counts as filled. An empty password
        // short-circuits the test before the username is read.
        return passwordField.getText().toString().length() > 0 && usernameField.getText().toString().length() > 0;
    }

    /**
     * forgetPasswordButton is not touched here and stays clickable while the form is locked.
     */
    void setFormEnabled(boolean enabled)
    {
        usernameField.setEnabled(enabled);
        passwordField.setEnabled(enabled);
        loginButton.setEnabled(enabled);
    }

    void showToast(String value)
    {
        Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected BaseFragment findFragment(int id)
    {
        // This screen hosts no fragments, so the fragment hooks return null or 0.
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

}
