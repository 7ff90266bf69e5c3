package app.payment;

import android.webkit.WebView;

import java.io.Serializable;

/**
 * Interfejs mostka JS dla banku.
 */
public interface BridgeHandler extends Serializable
{
	/**
	 * Zwraca obiekt rejestrowany jako interfejs JS.
	 *
	 * @return obiekt mostka
	 */
	Object getBridgeObject();


	/**
	 * Zwraca nazwę interfejsu JS (rejestrowanego za pomocą addJavascriptInterface).
	 *
	 * @return nazwa interfejsu JS
	 */
	String getInterfaceName();


	/**
	 * Zwraca nazwę mostka, porównywaną z początkiem adresu URL strony.
	 *
	 * @return nazwa mostka
	 */
	String getBridgeName();


	/**
	 * Zwraca alternatywny prefiks adresu URL; może być pusty lub null.
	 *
	 * @return prefiks adresu URL
	 */
	String getPrefix();


	/**
	 * Ustawia obiekt obsługujący dane logowania.
	 *
	 * @param credentialHandler obiekt obsługujący dane logowania
	 */
	void setListener(final CredentialHandler credentialHandler);


	/**
	 * Wstrzykuje skrypty do aktualnie wyświetlanej strony.
	 */
	void inject();


	/**
	 * Resetuje stan mostka.
	 */
	void reset();


	/**
	 * Wypełnia na stronie podany login i hasło.
	 *
	 * @param login    login do wpisania
	 * @param password hasło do wpisania
	 */
	void fillCredentials(String login, String password);


	/**
	 * Zwraca bieżący stan mostka.
	 *
	 * @return stan mostka
	 */
	BridgeState getState();


	/**
	 * Dołącza mostek do WebView.
	 *
	 * @param webView WebView ze stroną banku
	 */
	void attach(WebView webView);


	/**
	 * Zwraca klucz, pod którym przechowywane są dane logowania.
	 *
	 * @return klucz przechowywania danych logowania
	 */
	String getStorageKey();
}
