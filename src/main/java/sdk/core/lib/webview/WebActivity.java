/*
 * Base activity owning one PaymentWebView. Subclasses call initConfig first, which creates the
 * view and sets it as the content. They then call postUrl or loadUrl, which register the given
 * bridge before starting the request, so the bridge is injected into the page that request loads.
 */
package sdk.core.lib.webview;

import android.app.Activity;

import app.payment.ConfigId;
import app.payment.web.PaymentCallback;
import app.payment.web.PaymentWebView;

/**
 * An activity showing one payment page: {@link #initConfig} sets up the web view with the bank configuration of the
 * merchant, then the page is posted or loaded with its JS bridge.
 */
public abstract class WebActivity extends Activity {

    protected PaymentWebView webView;

    protected void initConfig(PaymentCallback callback, ConfigId configId) {
        webView = new PaymentWebView(this, callback, configId);
        setContentView(webView);
    }

    protected void postUrl(String url, byte[] postData, JsBridge bridge) {
        // Calling this before initConfig throws NullPointerException, because webView is still
        // null; the same holds for loadUrl.
        webView.addJavascriptInterface(bridge, JsBridge.NAME);
        webView.postUrl(url, postData);
    }

    protected void loadUrl(String url, JsBridge bridge) {
        webView.addJavascriptInterface(bridge, JsBridge.NAME);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before initConfig. Otherwise back steps through the
        // page history and leaves the activity only when no history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
