/*
 * Hands every WebView SSL error, together with its handler, to a shared activity dialog without
 * calling the default WebViewClient behaviour; the pending load waits on that handler.
 */
package app.cof.webview;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.cof.ui.base.BaseActivity;

class WebViewSslClient extends WebViewClient {

    final Verify3dsFragment fragment;

    WebViewSslClient (Verify3dsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        BaseActivity.showSslErrorDialog(fragment.getActivity(), handler);
    }
}
