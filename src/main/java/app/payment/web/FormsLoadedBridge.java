/*
 * Exposes paymentFormsLoaded to page JavaScript and forwards the call to the PaymentWebView that
 * registered this object.
 */
package app.payment.web;

import android.webkit.JavascriptInterface;

/**
 * Interfejs JS, przez który strona informuje aplikację o załadowaniu formularzy płatności.
 */
public class FormsLoadedBridge {

	/**
	 * Obiekt powiadamiany o załadowaniu formularzy.
	 */
	private FormsLoadedCallback callback;

	/**
	 * Tworzy nową instancję.
	 *
	 * @param formsLoadedCallback obiekt powiadamiany o załadowaniu formularzy
	 */
	public FormsLoadedBridge(FormsLoadedCallback formsLoadedCallback) {
		callback = formsLoadedCallback;
	}

	/**
	 * Wywoływane ze strony po załadowaniu formularzy płatności.
	 */
	@JavascriptInterface
	public void paymentFormsLoaded() {
		// FormsLoadedCallback declares no methods, so the callback must be a PaymentWebView for
		// this cast to work.
		if (null != callback) {
			((PaymentWebView) callback).onFormsLoaded();
		}
	}

	/**
	 * Znacznik obiektu powiadamianego o załadowaniu formularzy.
	 */
	interface FormsLoadedCallback {
	}
}
