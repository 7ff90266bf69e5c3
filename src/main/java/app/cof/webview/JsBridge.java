/*
 * Exposes setData to page JavaScript and passes its result string into the fragment's
 * finalizeAuthentication.
 */
package app.cof.webview;

import android.webkit.JavascriptInterface;

public class JsBridge {

    private final Verify3dsHost host;

    public JsBridge(Verify3dsHost host) {
        this.host = host;
    }

    @JavascriptInterface
    public void setData(String res) {
        ((Verify3dsFragment) host).finalizeAuthentication(res);
    }
}
