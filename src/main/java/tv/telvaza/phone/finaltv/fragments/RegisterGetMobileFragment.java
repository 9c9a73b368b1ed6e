/*
 * First registration step, where the user enters a mobile number. A click with non-empty input
 * shows loading, disables the form and calls registerMobin with GetMobileCallback. On a 200 reply
 * the callback calls openConfirmCodeScreen, which passes the number on to
 * RegisterConfirmCodeFragment. Error replies go through showError, which hides loading, shows a
 * toast and re-enables the form.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.phone.finaltv.R;

public class RegisterGetMobileFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Package-private so GetMobileCallback can hide it.
     */
    View loadingView;
    private View submitButton;
    private EditText mobileInput;
    private GetMobileCallback getMobileCallback;

    @Override
    protected FragmentManager obtainFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    protected int getCurrentDepth() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_get_mobile;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    protected void initViews() {
        loadingView = findViewInRoot(R.id.loading);
        submitButton = findViewInRoot(R.id.button_register_submit);
        mobileInput = (EditText) findViewInRoot(R.id.editText_register_mobile);
    }

    @Override
    protected void setupListeners() {
        loadingView.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void refreshData() {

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
    public void onClick(View v) {
        // A click with an empty field is ignored without any message.
        if (v == submitButton && isMobileValid())
            requestCode();
    }

    /**
     * Skipped once the fragment is detached, because the toast needs a context.
     */
    void showError(String message) {
        if (!isAdded())
            return;

        loadingView.setVisibility(View.GONE);

        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

        setFormEnabled(true);
    }

    void setFormEnabled(boolean enabled) {
        mobileInput.setEnabled(enabled);
        submitButton.setEnabled(enabled);
    }

    /**
     * Only rejects empty text. Spaces or any other characters pass.
     */
    private boolean isMobileValid() {
        return mobileInput.getText().toString().length() != 0;
    }

    private void requestCode() {
        loadingView.setVisibility(View.VISIBLE);
        setFormEnabled(false);

        EventTracker.getInstance().registerMobin(getMobileCallback, mobileInput.getText().toString());
    }

    /**
     * The callback has to exist before the first click, because requestCode passes it as it is.
     */
    @Override
    protected void loadData() {
        getMobileCallback = new GetMobileCallback(this);
    }

    /**
     * Deactivation guards the callback against replies that arrive after this fragment is
     * released.
     */
    @Override
    protected void releaseResources() {
        if (getMobileCallback != null)
            getMobileCallback.deactivate();
    }

    /**
     * Passes the number under the key "mobile", which RegisterConfirmCodeFragment.handleArguments
     * reads.
     */
    final void openConfirmCodeScreen() {
        // The form stays disabled while the request runs, so the number read here is the one that
        // was sent.
        BaseFragment fragment = new RegisterConfirmCodeFragment();
        Bundle bundle = new Bundle();

        bundle.putString("mobile", mobileInput.getText().toString());
        fragment.setArguments(bundle);

        getBodyHost().setBody(fragment, "registerConfirmCode", false, getBodyHost(), null);
    }
}
