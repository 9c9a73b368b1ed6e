package tv.telvaza.phone.finaltv.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import tv.telvaza.phone.finaltv.R;

/**
 * Keeps every page of WebViewerFragment inside its WebView; a failed page shows the connection
 * error while the fragment is added.
 */
class WebViewerClient extends WebViewClient {
    private final WebViewerFragment owner;

    WebViewerClient(WebViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (owner.isAdded())
            Toast.makeText(owner.getContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
    }
}
