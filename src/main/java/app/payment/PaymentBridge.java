/*
 * One instance per bank configuration. inject exposes the AutofillBridge object to page JavaScript
 * under getInterfaceName, and setListener hands the credential handler to that object.
 * fillCredentials runs a script in the current WebView and marks the state FILLED until reset.
 * attach swaps the WebView that later calls use.
 */
package app.payment;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

import app.payment.web.AutofillBridge;

/**
 * Mostek strony logowania jednego banku, tworzony z jego konfiguracji: strona zgłasza login przez
 * {@link AutofillBridge}, a zapisany login trafia z powrotem do funkcji fillCredentials strony.
 */
public class PaymentBridge implements BridgeHandler
{

	private final transient AutofillBridge bridgeObject;
	private final BankConfig config;
	private transient WebView webView;
	private BridgeState state = BridgeState.ATTACHED;

	public PaymentBridge(Context context, WebView webView, BankConfig config)
	{
		this.webView = webView;
		this.config = config;
		this.bridgeObject = new AutofillBridge(context, this);
	}

	@Override
	public Object getBridgeObject()
	{
		return bridgeObject;
	}

	@Override
	public String getInterfaceName()
	{
		return "Android_" + config.getKey();
	}

	@Override
	public String getBridgeName()
	{
		return config.getUrl();
	}

	@Override
	public String getPrefix()
	{
		return TextUtils.isEmpty(config.getPath()) ? null : "https://" + config.getHost() + config.getPath();
	}

	@Override
	public void setListener(CredentialHandler credentialHandler)
	{
		bridgeObject.setHandler(credentialHandler);
	}

	@Override
	public void inject()
	{
		// Android exposes the object only to pages loaded after this call, so inject must come
		// before the bank page loads.
		webView.addJavascriptInterface(bridgeObject, getInterfaceName());
	}

	@Override
	public void reset()
	{
		state = BridgeState.ATTACHED;
	}

	@Override
	public void fillCredentials(String login, String password)
	{
		// JSONObject.quote turns each value into a quoted, escaped JavaScript string literal, so
		// quotes in a password stay inside it.
		webView.loadUrl("javascript:if(window.fillCredentials){fillCredentials("
				+ JSONObject.quote(login) + "," + JSONObject.quote(password) + ");}");
		state = BridgeState.FILLED;
	}

	@Override
	public BridgeState getState()
	{
		return state;
	}

	@Override
	public void attach(WebView webView)
	{
		this.webView = webView;
	}

	@Override
	public String getStorageKey()
	{
		return config.getKey();
	}
}
