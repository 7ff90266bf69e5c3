package app.payment;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

import app.payment.web.AutofillBridge;

/**
 * The bridge of one bank's login page, made from its bank configuration: the page reports the login through
 * {@link AutofillBridge}, and a saved login is handed back to the page's fillCredentials function.
 */
public class PaymentBridge implements BridgeHandler {

    private final transient AutofillBridge bridgeObject;
    private final BankConfig config;
    private transient WebView webView;
    private BridgeState state = BridgeState.ATTACHED;

    public PaymentBridge(Context context, WebView webView, BankConfig config) {
        this.webView = webView;
        this.config = config;
        this.bridgeObject = new AutofillBridge(context, this);
    }

    @Override
    public Object getBridgeObject() {
        return bridgeObject;
    }

    @Override
    public String getInterfaceName() {
        return "Android_" + config.getKey();
    }

    @Override
    public String getBridgeName() {
        return config.getUrl();
    }

    @Override
    public String getPrefix() {
        return TextUtils.isEmpty(config.getPath()) ? null : config.getHost() + config.getPath();
    }

    @Override
    public void setListener(CredentialHandler credentialHandler) {
        bridgeObject.setHandler(credentialHandler);
    }

    @Override
    public void inject() {
        webView.addJavascriptInterface(bridgeObject, getInterfaceName());
    }

    @Override
    public void reset() {
        state = BridgeState.ATTACHED;
    }

    @Override
    public void fillCredentials(String login, String password) {
        webView.loadUrl("javascript:if(window.fillCredentials){fillCredentials("
                + JSONObject.quote(login) + "," + JSONObject.quote(password) + ");}");
        state = BridgeState.FILLED;
    }

    @Override
    public BridgeState getState() {
        return state;
    }

    @Override
    public void attach(WebView webView) {
        this.webView = webView;
    }

    @Override
    public String getStorageKey() {
        return config.getKey();
    }
}
