package app.sdk.webview;

import android.webkit.JavascriptInterface;

import pl.tallatia.api.mpm.ui.fragment.TallatiaApiCardVerifyWebviewFragment;

public class CardVerifyJsBridge {

    private final CardVerifyHost host;

    /**
     * host must be an TallatiaApiCardVerifyWebviewFragment, because setData casts it.
     */
    public CardVerifyJsBridge(CardVerifyHost host) {
        this.host = host;
    }

    /**
     * Set data method. Calls By JavaScript code.
     *
     * @param data data for card
     */
    @JavascriptInterface
    public void setData(String data) {
        ((TallatiaApiCardVerifyWebviewFragment) host).onPaResReceived(data);
    }
}
