/*
 * Reconnects to the service and loads the categories before replacing itself with the home screen.
 * refreshData checks the network and asks EventTracker to reconnect through statusCallback.
 * ConnectStatusCallback hands the result to handleConnectResult, which on success fetches tags
 * through categoriesCallback, and ConnectCategoriesCallback then calls openHome. A failure at
 * either step ends in showMessage, and its retry button runs refreshData again.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseActivity;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.util.DeviceInfo;
import tv.telvaza.iptv.android.view.spinkit.SpinKitView;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.activities.ActivityLoginMenu;

public class ConnectFragment extends BaseFragment implements
        View.OnClickListener {

    private ConnectStatusCallback statusCallback;
    private ConnectCategoriesCallback categoriesCallback;

    private SpinKitView loadingView;
    private TextView messageView;
    private View retryButton;

    /**
     * On success, categories are requested through categoriesCallback, which opens home. A credential
     * error resets settings and launches the login menu. The connection error message is shown in
     * every failing case.
     */
    void handleConnectResult(ResultCode result) {
        // A null result takes the failure branch like any other non-success code.
        if (result == ResultCode.SUCCESS)
            EventTracker.getInstance().fetchTags(getLanguage(), categoriesCallback, false, false);
        else {
            if (result == ResultCode.USER_CREDENTIAL_ERROR) {
                // Settings are cleared before the login menu opens, and the connection error is
                // still set on this fragment afterwards.
                AppConfig.getInstance().resetSettings();
                ((BaseActivity) getActivity()).openActivity(ActivityLoginMenu.class, true);
            }
            showMessage(R.string.connection_error);
        }
    }

    /**
     * Ends the loading state: the message and the retry button are shown and the spinner is
     * hidden.
     */
    private void showMessage(int message) {
        messageView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    /**
     * Replaces the body with a new HomeFragment under the tag home.
     */
    final void openHome() {
        getBodyHost().setBody(new HomeFragment(), "home", false, getBodyHost(), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connect;
    }

    @Override
    protected BaseFragment findFragment(int selectedResId) {
        return null;
    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    @Override
    protected int getCurrentDepth() {
        return 0;
    }

    @Override
    protected void loadData() {
        // Both callbacks must exist before refreshData runs, since refreshData and
        // handleConnectResult pass them to EventTracker.
        statusCallback = new ConnectStatusCallback(this);
        categoriesCallback = new ConnectCategoriesCallback(this);

    }

    @Override
    protected void releaseResources() {
        if (statusCallback != null)
            statusCallback.deactivate();
        if (categoriesCallback != null)
            categoriesCallback.deactivate();
    }

    @Override
    protected FragmentManager obtainFragmentManager() {
        return null;
    }

    @Override
    protected void initViews() {
        loadingView = (SpinKitView) findViewInRoot(R.id.loading);
        messageView = (TextView) findViewInRoot(R.id.textView_message);
        retryButton = findViewInRoot(R.id.imageButton_connect_retry);
    }

    @Override
    protected void setupListeners() {
        retryButton.setOnClickListener(this);
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void refreshData() {
        // Each attempt starts from the loading state, hiding any earlier message and retry button.
        messageView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Without a network no reconnect is sent, and the disconnected message is shown at once
        // with the retry button.
        if (!DeviceInfo.isNetworkConnected(getContext()))
            showMessage(R.string.network_disconnected);
        else
            EventTracker.getInstance().reconnect(statusCallback, true);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == retryButton)
            refreshData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
