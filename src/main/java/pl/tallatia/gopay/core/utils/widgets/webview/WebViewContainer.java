/*
 * Layout widget that inflates its own WebView and forwards URL loading to it; setCallback installs
 * a CallbackWebViewClient so page events reach the given callback.
 */
package pl.tallatia.gopay.core.utils.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.tallatia.gopay.R;

public class WebViewContainer extends ConstraintLayout {

    private WebView webView;

    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout itself, so the web view id must exist in that layout, or
        // webView is null and later calls fail.
        ViewGroup.inflate(context, R.layout.widget_web_view_container, this);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setAllowFileAccess(true);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setCallback(WebViewCallback callback) {
        webView.setWebViewClient(new CallbackWebViewClient(callback));
    }
}
