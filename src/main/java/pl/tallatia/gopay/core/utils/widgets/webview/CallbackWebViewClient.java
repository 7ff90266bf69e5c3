/*
 * Tracks whether a WebView page load failed and, when the page finishes, tells the callback to
 * show either the QR code or a QR error. Each new page start hides the QR code and clears the
 * error flag. The callback is cast to TicketDetailsActivity, so it must be that activity.
 */
package pl.tallatia.gopay.core.utils.widgets.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.tallatia.gopay.feature.ticket.details.TicketDetailsActivity;

public class CallbackWebViewClient extends WebViewClient {

    private final WebViewCallback callback;
    /**
     * Set by any resource error of the page being loaded; cleared when a page starts.
     */
    private boolean errorOccurred = false;

    public CallbackWebViewClient(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onReceivedError can fire for any failing resource during the load, so one failure
        // anywhere turns the finished page into the error state.
        if (errorOccurred) {
            ((TicketDetailsActivity) callback).showQrError();
        } else {
            ((TicketDetailsActivity) callback).showQrCode();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        errorOccurred = false;
        ((TicketDetailsActivity) callback).hideQrCode();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        errorOccurred = true;
    }
}
