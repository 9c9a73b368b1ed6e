/*
 * Screen that shows subscription status and lets the user cancel. refreshData shows loading and
 * calls checkMobinStatus for the stored middleware username, and SubscribeStatusCallback then
 * passes the data to updateStatus or shows an error. The unsubscribe button opens a confirmation
 * dialog, and onConfirm sends unsubscribeMobin for the same username. Both callbacks are created
 * in loadData and deactivated in releaseResources.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.view.animatedCircleProgressView.AnimatedCircleProgressView;
import tv.telvaza.iptv.api.account.StreamParams;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.dialogs.ConfirmActionDialog;
import tv.telvaza.phone.finaltv.dialogs.ConfirmActionListener;

public class SubscribeStatusFragment extends BaseFragment
        implements View.OnClickListener, ConfirmActionListener {

    /**
     * Package-private so the callbacks can hide it.
     */
    View loadingView;
    private View unsubscribeButton;
    private TextView remainTimeEllipseText;
    private TextView remainTimeText;
    private TextView usedTimeText;
    private AnimatedCircleProgressView progressView;
    private UnsubscribeCallback unsubscribeCallback;
    private SubscribeStatusCallback statusCallback;

    @Override
    protected FragmentManager obtainFragmentManager() {
        return null;
    }

    @Override
    protected int getCurrentDepth() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscribe_status;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    protected void initViews() {
        unsubscribeButton = findViewInRoot(R.id.button_subscribeStatus_unSubscribe);
        remainTimeEllipseText = (TextView) findViewInRoot(R.id.textView_subscribeStatus_remainTimeEllipse);
        progressView = (AnimatedCircleProgressView) findViewInRoot(R.id.progress);
        remainTimeText = (TextView) findViewInRoot(R.id.textView_subscribeStatus_remainTime);
        usedTimeText = (TextView) findViewInRoot(R.id.textView_subscribeStatus_usedTime);
        loadingView = findViewInRoot(R.id.loading);
    }

    @Override
    protected void setupListeners() {
        unsubscribeButton.setOnClickListener(this);

        loadingView.setVisibility(View.GONE);
    }

    /**
     * Needs statusCallback from loadData, since it is passed to the request as it is.
     */
    @Override
    protected void refreshData() {
        loadingView.setVisibility(View.VISIBLE);

        EventTracker.getInstance().checkMobinStatus(statusCallback, AppConfig.getInstance()
                .getMiddlewareSettings().getUsername());
    }

    @Override
    protected BaseFragment findFragment(int frameId) {
        return null;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void handleArguments(Bundle extra) {

    }

    @Override
    public boolean showsTitle() {
        return true;
    }

    /**
     * The whole root layout serves as the swipe-refresh target.
     */
    @Override
    public View getSwipeRefreshTarget() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == unsubscribeButton)
            confirmUnsubscribe();
    }

    /**
     * This fragment is the dialog's listener, so the user's choice comes back through onConfirm or
     * onCancel.
     */
    private void confirmUnsubscribe() {
        new ConfirmActionDialog(getContext(), "آیا مایل به لغو اشتراک خود می\u200cباشید",
                "بله", "خیر", this).show();
    }

    @Override
    public void onConfirm(ConfirmActionDialog dialog) {
        sendUnsubscribe();
    }

    /**
     * The result arrives through unsubscribeCallback.
     */
    private void sendUnsubscribe() {
        loadingView.setVisibility(View.VISIBLE);
        EventTracker.getInstance().unsubscribeMobin(unsubscribeCallback, AppConfig.getInstance().getMiddlewareSettings().getUsername());
    }

    /**
     * Cancelling leaves the subscription and the screen unchanged.
     */
    @Override
    public void onCancel(ConfirmActionDialog dialog) {

    }

    @Override
    protected void loadData() {
        unsubscribeCallback = new UnsubscribeCallback(this);
        statusCallback = new SubscribeStatusCallback(this);
    }

    @Override
    protected void releaseResources() {
        if (unsubscribeCallback != null)
            unsubscribeCallback.deactivate();

        if (statusCallback != null)
            statusCallback.deactivate();
    }

    /**
     * Example: subscribe_duration 30 and 12 remaining days give 18 used days and progress 0.6. The
     * float cast avoids integer division, which would give 0. A duration of 0 leaves the progress
     * view unchanged. More remaining days than the duration make the used count negative.
     */
    void updateStatus(StreamParams data) {
        int subscribeDuration = getResources().getInteger(R.integer.subscribe_duration);
        int usedDuration = subscribeDuration - data.getRemainingDays();
        float percent = subscribeDuration > 0 ? usedDuration / (float) subscribeDuration : 0;

        remainTimeEllipseText.setText(String.format("%s روز", data.getRemainingDays()));
        remainTimeText.setText(String.format("مدت زمان باقی مانده: %s روز", data.getRemainingDays()));
        usedTimeText.setText(String.format("مدت زمان استفاده شده: %s روز", usedDuration));

        if (subscribeDuration > 0)
            progressView.setProgress(percent);
    }

    /**
     * Hides loading before showing the toast, so a failed request never leaves the spinner up.
     */
    final void showMessage(int resId) {
        loadingView.setVisibility(View.GONE);
        Toast.makeText(getContext(), resId, Toast.LENGTH_LONG).show();
    }
}
