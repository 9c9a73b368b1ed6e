/*
 * Fragment that only shows the app's version name. The other BaseFragment hooks are empty or
 * return null, zero or false, because it hosts no child fragments and loads no remote data.
 * initViews binds the text view, and refreshData fills it from the package manager.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.phone.finaltv.R;

public class AboutUsFragment extends BaseFragment {
    private TextView versionText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected BaseFragment findFragment(int position) {
        // No child fragments exist, so there is never a fragment for a position.
        return null;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected FragmentManager obtainFragmentManager() {
        return null;
    }

    @Override
    protected void initViews() {
        versionText = (TextView) findViewInRoot(R.id.textView_version);
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected int getCurrentDepth() {
        return 0;
    }

    @Override
    protected void refreshData() {
        try {
            // Looks up this app's own installed package and writes its versionName after the
            // "version:" prefix. If the lookup fails, the exception is logged and the text stays
            // as it was.
            PackageInfo pinfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            versionText.setText(String.format("version:%s", pinfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        // This screen always reports that it is not ready.
        return false;
    }
}
