/*
 * Keeps the activity, that same activity typed as a Context, and the web view, all fixed at
 * construction for subclasses to use; context and activity are always one object.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view client that knows the activity and the web view it serves.
 */
public class BaseWebViewClient extends WebViewClient {

    public final Activity activity;
    public final Context context;
    public final WebView webView;

    public BaseWebViewClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.context = activity;
        this.webView = webView;
    }
}
