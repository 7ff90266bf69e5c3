/*
 * Watches each page the activity's WebView starts and turns callback URLs into outcomes. A success
 * status completes the connected checkout through ApiEngine, cancel and failure statuses end the
 * screen with RESULT_CANCELED, and pairing or redirect URLs go to the presenter while the activity
 * is in redirect flow. Other pages show the processing indicator until onPageFinished hides it.
 * SSL errors are handed to a shared dialog instead of the default handling.
 */
package pl.tallatia.cofinapp.module.ui.inappMain;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.cof.ui.base.BaseActivity;
import pl.tallatia.cofinapp.module.api.core.ApiEngine;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostCompleteConnectedCheckoutRequest;

class InAppWebViewClient extends WebViewClient {

    final InAppMainActivity activity;

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Without a call to super, the proceed-or-cancel decision is left to the dialog that
        // receives the handler.
        BaseActivity.showSslErrorDialog(activity, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dismissProcessing();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Checked first and returns early, so the indicator is not shown. With redirectFlow true,
        // a success URL falls through to the later checks.
        if (url.contains("http://callbackurl") && url.contains("mpstatus=success") && !activity.redirectFlow) {
            activity.views.webView.setVisibility(View.INVISIBLE);
            Uri uri = Uri.parse(url);
            // Each value is null when its parameter is absent and is passed on unchanged.
            String oauthToken = uri.getQueryParameter("oauth_token");
            String oauthVerifier = uri.getQueryParameter("oauth_verifier");
            String checkoutResourceUrl = uri.getQueryParameter("checkout_resource_url");
            PostCompleteConnectedCheckoutRequest request = new PostCompleteConnectedCheckoutRequest();
            request.setOauthToken(oauthToken);
            request.setOauthVerifier(oauthVerifier);
            request.setCheckoutResourceUrl(checkoutResourceUrl);
            // The presenter's listener receives the completion result while the WebView stays
            // hidden.
            ApiEngine.completeConnectedCheckout(request, activity.presenter.connectedCompleteListener);
            return;
        }
        // Cancel and failure both end the screen with RESULT_CANCELED, whatever the value of
        // redirectFlow.
        if (url.contains("http://callbackurl") && url.contains("mpstatus=cancel")) {
            activity.views.webView.setVisibility(View.INVISIBLE);
            activity.finishWithResult(Activity.RESULT_CANCELED);
            return;
        }
        if (url.contains("http://callbackurl") && url.contains("mpstatus=failure")) {
            activity.views.webView.setVisibility(View.INVISIBLE);
            activity.finishWithResult(Activity.RESULT_CANCELED);
            return;
        }
        // Exceptions from showing the indicator are swallowed so that routing continues.
        try {
            activity.showProcessing();
        } catch (Exception ex) {
            //do nothing
        }

        if (url.contains("http://callbackurl")) {
            // For example, in redirect flow with mode 1, a callback URL with no pairing token or
            // verifier, such as a success status, ends the screen cancelled; mode 3 skips this
            // step.
            if (!url.contains("pairing_verifier") && !url.contains("pairing_token") && activity.mode != 3) {
                if (activity.redirectFlow) {
                    activity.views.webView.setVisibility(View.INVISIBLE);
                    activity.finishWithResult(Activity.RESULT_CANCELED);
                    return;
                }
            }
        }

        // Both pairing parameters, or an embedded http callback-url parameter, mark a redirect for
        // the presenter, but only in redirect flow; otherwise loading goes on as usual.
        if ((url.contains("pairing_verifier") && url.contains("pairing_token")) || url.contains("masterpass_callback_url=http")) {
            if (activity.redirectFlow) {
                activity.views.webView.setVisibility(View.INVISIBLE);
                activity.presenter.handleRedirect(url);
                return;
            }
        }
        super.onPageStarted(view, url, favicon);
    }

    InAppWebViewClient(InAppMainActivity activity) {
        this.activity = activity;
    }
}
