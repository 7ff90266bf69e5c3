/*
 * Turns JavaScript on in the constructor, so every instance, and every subclass, has it enabled
 * before any page can be loaded into it.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * A web view for payment pages, which need JavaScript for their bridges.
 */
public class BaseWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
