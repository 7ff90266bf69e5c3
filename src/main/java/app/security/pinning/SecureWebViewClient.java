/*
 * Lets a WebView load a request only when the host of its URL can be read. Both the API 21 request
 * overload and the string overload call getHost; if that throws, they log the stack trace and
 * return an empty WebResourceResponse instead of using the default handling.
 */
package app.security.pinning;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web Client class for WebView used with SSL Pinner
 */
public class SecureWebViewClient extends WebViewClient {
    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        boolean urlCheckResult;
        try {
            // The returned host is ignored, since only whether getHost throws decides the outcome.
            url.getHost();
            urlCheckResult = true;
        }catch(Exception ex) {
            ex.printStackTrace();
            urlCheckResult = false;
        }
        if(urlCheckResult) {
            return super.shouldInterceptRequest(view, request);
        }
        // A response with null MIME type, encoding and data replaces the real resource, so the
        // page gets no content for this URL.
        return new WebResourceResponse(null, null, null);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The older string overload parses the URL first, then runs the same check as the request
        // overload above.
        Uri uri = Uri.parse(url);
        boolean urlCheckResult;
        try {
            uri.getHost();
            urlCheckResult = true;
        }catch(Exception ex) {
            ex.printStackTrace();
            urlCheckResult = false;
        }
        if(urlCheckResult) {
            return super.shouldInterceptRequest(view, url);
        }
        return new WebResourceResponse(null, null, null);
    }
}
