/*
 * Shows one fixed help page in a WebView. Only refreshData does any work: it sets the view's
 * settings, attaches a WebViewerClient built with this fragment, and loads the page; the other
 * lifecycle hooks are empty.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.phone.finaltv.R;

public class WebViewerFragment extends BaseFragment {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_viewer;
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
        webView = (WebView) findViewInRoot(R.id.webView);
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void refreshData() {
        WebSettings webSettings = webView.getSettings();
        // Overview mode with a wide viewport lays the page out at its own viewport width and
        // scales it to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Zoom is turned off both as on-screen controls and as a gesture.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewerClient(this));
        webView.loadUrl("http://www.media-help.example/faq");
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public View getSwipeRefreshTarget() {
        // The whole root view serves as the swipe-refresh target.
        return rootView;
    }
}
