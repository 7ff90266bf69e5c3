/*
 * Creates one PaymentBridge for each valid bank configuration and registers each bridge's JS
 * object on the WebView once. Later it maps a loaded page URL to the bridge whose name or prefix
 * begins that URL. The configurations are read from ConfigManager only at construction, so they
 * must be fetched before create is called, and later changes are not seen.
 */
package app.payment;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rejestr mostków JS dla poszczególnych banków.
 */
public class JsBridgeRegistry
{
	/**
	 * Mapa nazw mostków i powiązanych z nimi obiektów bankowych.
	 */
	private final Map<String, BridgeHandler> bridges = new HashMap<String, BridgeHandler>();

	/**
	 * Tworzy nową instancję i rejestruje interfejsy JS we wskazanym obiekcie WebView.
	 *
	 * @param webView obiekt WebView
	 * @param context kontekst wykonania
	 * @return utworzony obiekt rejestru
	 */
	public static JsBridgeRegistry create(final WebView webView, final Context context)
	{
		return new JsBridgeRegistry(webView, context);
	}


	/**
	 * Tworzy nową instancję rejestru i rejestruje interfejsy JS we wskazanym obiekcie WebView.
	 *
	 * @param webView obiekt WebView
	 * @param context kontekst wykonania
	 */
	private JsBridgeRegistry(final WebView webView, final Context context)
	{
		// Null configurations, and those for which isInvalid returns true, are skipped, so only
		// complete ones get a bridge.
		final List<BankConfig> banks = new ArrayList<BankConfig>();

		for (final String key : ConfigManager.getInstance().getConfigNames())
		{
			final BankConfig bankProperties = ConfigManager.getInstance().getConfig(key);
			if (bankProperties != null && !bankProperties.isInvalid())
			{
				banks.add(bankProperties);
			}
		}

		for (final BankConfig bankProperties : banks)
		{
			final PaymentBridge bridge = new PaymentBridge(context, webView, bankProperties);
			// Bridges are keyed by bridge name, so if two configurations give the same name, only
			// the later one is kept.
			this.bridges.put(bridge.getBridgeName(), bridge);
		}

		for (final BridgeHandler bridge : this.bridges.values())
		{
			// Each bridge's object is exposed under that bridge's own interface name.
			webView.addJavascriptInterface(bridge.getBridgeObject(), bridge.getInterfaceName());
		}
	}


	/**
	 * Dla wskazanego adresu URL strony wyszukuje mostek, którego nazwa lub prefiks pasuje do początku adresu.
	 *
	 * @param url adres URL strony, który został załadowany w WebView
	 * @return znaleziony obiekt mostka lub null, jeśli nie pasuje żaden zarejestrowany
	 */
	public BridgeHandler findBridgeForUrl(final String url)
	{
		// HashMap iteration order is unspecified, so when several bridges match a URL, which one
		// is returned is not fixed.
		for (final BridgeHandler bridge : bridges.values())
		{
			// An empty prefix is skipped because every URL starts with ""; url must not be null.
			if (url.startsWith(bridge.getBridgeName()) || (!TextUtils.isEmpty(bridge.getPrefix()) && url.startsWith(bridge.getPrefix())))
			{
				// wynik wywołania nie jest wykorzystywany
				bridge.getStorageKey();

				return bridge;
			}
		}

		return null;
	}
}
