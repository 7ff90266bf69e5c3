/*
 * Hides the web view behind a progress bar until a page finishes loading, and loads every followed
 * link in the same web view. The constructor sets up this loading state, and onPageFinished shows
 * the page and removes the bar.
 */
package app.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class LoadingWebViewClient extends WebViewClient {

    private WebView webView;
    private ProgressBar progressBar;

    public LoadingWebViewClient(WebView webView, ProgressBar progressBar) {
        this.webView = webView;
        this.progressBar = progressBar;
        this.webView.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl keeps navigation inside this web view. Later pages do not
        // bring the progress bar back, because only the constructor makes it visible.
        webView.loadUrl(url);
        return true;
    }
}
