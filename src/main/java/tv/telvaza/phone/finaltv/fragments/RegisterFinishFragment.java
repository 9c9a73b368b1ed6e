/*
 * Last registration screen: one button opens ActivityMain through the hosting BaseActivity. It has
 * no arguments, data or resources to manage.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseActivity;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.activities.ActivityMain;

public class RegisterFinishFragment extends BaseFragment
        implements View.OnClickListener {

    private View finishButton;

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
        return R.layout.fragment_register_finish;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    protected void initViews() {
        // This layout reuses the id button_register_submit for its finish button.
        finishButton = findViewInRoot(R.id.button_register_submit);
    }

    @Override
    protected void setupListeners() {
        finishButton.setOnClickListener(this);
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
        if (v == finishButton)
            openMainActivity();
    }

    /**
     * Requires the host activity to be a BaseActivity; any other host throws ClassCastException on
     * the cast.
     */
    private void openMainActivity() {
        ((BaseActivity) getActivity()).openActivity(ActivityMain.class, true);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void releaseResources() {

    }
}
