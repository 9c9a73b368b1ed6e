/*
 * Second registration step. It reads the mobile number from the "mobile" argument, takes a code
 * that the user types or that SmsReceiver fills in, and sends it with mobinAuth. loadData creates
 * the countdown handler, both callbacks and the SMS receiver, and refreshData then starts a
 * two-minute countdown that enables resend only at zero. On success ConfirmCodeCallback calls
 * submitRegistration, which stores the number and code in the app settings and moves on to
 * RegisterFinishFragment. releaseResources deactivates the callbacks and unregisters the receiver.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.ServerConfig;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.util.TextFormat;
import tv.telvaza.phone.finaltv.R;

public class RegisterConfirmCodeFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Package-private so the callbacks and SmsReceiver in this package can reach these views.
     */
    View loadingView;
    EditText codeInput;
    private TextView remainTimeText;
    private View resendButton;
    private View submitButton;
    private CountdownHandler countdownHandler;
    private ResendCodeCallback resendCallback;
    private ConfirmCodeCallback confirmCallback;
    private SmsReceiver smsReceiver;

    /**
     * Lowered by CountdownHandler and read by updateCountdownText. showError can set it to 0.
     */
    int remainingMillis;
    private String mobileNumber;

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
        return R.layout.fragment_register_confirm_code;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    protected void initViews() {
        remainTimeText = (TextView) findViewInRoot(R.id.textView_register_remainTime);
        codeInput = (EditText) findViewInRoot(R.id.editText_register_code);
        resendButton = findViewInRoot(R.id.button_register_resend);
        submitButton = findViewInRoot(R.id.button_register_submit);
        loadingView = findViewInRoot(R.id.loading);
    }

    @Override
    protected void setupListeners() {
        loadingView.setVisibility(View.GONE);
        resendButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
    }

    @Override
    protected void refreshData() {
        startCountdown();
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
        mobileNumber = extra.getString("mobile");
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton)
            submitCode();
        else if (v == resendButton)
            resendCode();
    }

    /**
     * The countdown restarts at once, without waiting for the reply. On failure ResendCodeCallback
     * zeroes it again through showError(..., true). The resend button is not disabled here; the
     * next tick does that, because remainingMillis is then above 0.
     */
    private void resendCode() {
        loadingView.setVisibility(View.VISIBLE);

        EventTracker.getInstance().registerMobin(resendCallback, mobileNumber);
        startCountdown();
    }

    /**
     * Clearing queued ticks before sending one right away means a restart never runs two chains.
     * The first tick already drops the display to 119000 ms.
     */
    private void startCountdown() {
        // two minutes, counted down in milliseconds
        remainingMillis = 120000;
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * The code is sent exactly as typed, with no trimming or length check.
     */
    private void submitCode() {
        setFormEnabled(false);
        loadingView.setVisibility(View.VISIBLE);

        codeInput.setEnabled(false);

        EventTracker.getInstance().mobinAuth(confirmCallback, mobileNumber, codeInput.getText().toString(),
                mobileNumber, mobileNumber);
    }

    /**
     * Both settings objects keep the current middleware server and port, take the mobile number
     * and the entered code as their first two values, and keep the internal-player flag unchanged.
     */
    final void submitRegistration() {
        AppConfig appConfig = AppConfig.getInstance();

        appConfig.applySettings(
                new ServerConfig(mobileNumber, codeInput.getText().toString(), appConfig.getMiddlewareSettings().getServer(), appConfig.getMiddlewareSettings().getPort()),
                new ServerConfig(mobileNumber, codeInput.getText().toString(), appConfig.getMiddlewareSettings().getServer(), appConfig.getMiddlewareSettings().getPort()),
                appConfig.isInternalPlayer()
        );

        getBodyHost().setBody(new RegisterFinishFragment(), "registerFinish", false, getBodyHost(), null);
    }

    @Override
    protected void loadData() {
        // countdownHandler must exist before refreshData calls startCountdown.
        countdownHandler = new CountdownHandler(this);
        resendCallback = new ResendCodeCallback(this);
        confirmCallback = new ConfirmCodeCallback(this);
        smsReceiver = new SmsReceiver(this);

        // Listens for the platform's incoming-SMS broadcast action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Paired with unregisterReceiver in releaseResources.
        getContext().registerReceiver(smsReceiver, intentFilter);
    }

    /**
     * Each step is null-checked, so this does not fail when loadData never created the object.
     */
    @Override
    protected void releaseResources() {
        if (resendCallback != null)
            resendCallback.deactivate();

        if (confirmCallback != null)
            confirmCallback.deactivate();

        if (smsReceiver != null)
            getContext().unregisterReceiver(smsReceiver);
    }

    /**
     * Digits are converted for the current language. Resend is enabled only when remainingMillis
     * is 0 or below, which first happens after the 120th tick.
     */
    final void updateCountdownText() {
        remainTimeText.setText(TextFormat.convertDigits(String.format("مدت زمان انتظار %s", TextFormat.formatDuration(remainingMillis)), getLanguage()));
        resendButton.setEnabled(remainingMillis <= 0);
    }

    /**
     * Does nothing once the fragment is no longer added. Ticking always stops. With stopCountdown
     * true the time is zeroed and resend is enabled at once. With false the display freezes at its
     * current value.
     */
    final void showError(String message, boolean stopCountdown) {
        if (!isAdded())
            return;

        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

        codeInput.setEnabled(true);

        countdownHandler.removeCallbacksAndMessages(null);

        if (stopCountdown) {
            remainingMillis = 0;
            updateCountdownText();
        }
    }

    /**
     * The resend button is left alone here, because the countdown controls it.
     */
    void setFormEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        codeInput.setEnabled(enabled);
    }
}
