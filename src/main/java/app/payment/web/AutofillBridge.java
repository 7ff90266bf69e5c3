/*
 * Receives login data from a bank page through JavaScript and passes it to the CredentialManager
 * set by setHandler, which stores it under the owning bridge's storage key. Each setter records
 * the values and the kind of data, and flush then saves only that kind. flush saves only when
 * PaymentPreferences.getMode returns 1 and a handler is set. promptForFullPassword lets the page
 * request a dialog that completes a record saved without a password.
 */
package app.payment.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.common.PaymentPreferences;
import app.payment.BridgeHandler;
import app.payment.CredentialHandler;

/**
 * Interfejs JS, przez który strona banku przekazuje login i hasło do zapisania.
 */
public class AutofillBridge {
	/**
	 * Mostek banku, do którego należy ten obiekt.
	 */
	private BridgeHandler bridge;

	/**
	 * Login.
	 */
	private String login;

	/**
	 * Hasło.
	 */
	private String password;

	/**
	 * Rodzaj ostatnio przekazanych danych.
	 */
	private AutofillMode mode;

	/**
	 * Obiekt zapisujący dane logowania.
	 */
	private CredentialHandler handler;

	/**
	 * Kontekst.
	 */
	private Context context;

    /**
     * Tworzy nową instancję.
     * @param context kontekst
     * @param bridge mostek banku
     */
	public AutofillBridge(Context context, BridgeHandler bridge) {
		this.context = context;
		this.bridge = bridge;
	}

	/**
	 * Ustawia obiekt zapisujący dane logowania.
	 * @param handler obiekt obsługujący dane logowania
	 */
	public void setHandler(final CredentialHandler handler) {
		this.handler = handler;
	}

	/**
	 * Wyświetla prośbę o pełne hasło, jeśli włączony jest tryb autouzupełniania.
	 */
	@JavascriptInterface
	public void promptForFullPassword() {
		// handler must already be set and must be a CredentialManager, because the posted task
		// casts it without a null check.
		if (1 == PaymentPreferences.getMode(context)) {
			// Strona wywołuje tę metodę w wątku mostka JS; okno dialogowe pokazuje się w wątku głównym.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					((CredentialManager) handler).promptFullPassword(bridge);
				}
			});
		}
	}

	/**
	 * Ustawia login i haslo.
	 * @param login login
	 * @param password hasło
	 */
	@JavascriptInterface
	public void setCredentials(String login, String password) {
		this.login = login;
		this.password = password;
		// The values stay in the fields even when flush saves nothing, and a later setLogin or
		// setPassword call reuses them.
		this.mode = AutofillMode.CREDENTIALS;

		String.format("setCredentials: '%s' '%s'", login, password.replaceAll("(.)", "*"));
		flush();
	}

	/**
	 * Ustawia login.
	 * @param login login.
	 */
	@JavascriptInterface
	public void setLogin(String login) {
		this.login = login;
		this.mode = AutofillMode.LOGIN;
		flush();
	}

	/**
	 * Ustawia hasło.
	 * @param password hasło.
	 */
	@JavascriptInterface
	public void setPassword(String password) {
		this.password = password;
		this.mode = AutofillMode.PASSWORD;
		flush();
	}

	/**
	 * Zapisuje przekazane dane, jeśli włączony jest tryb autouzupełniania.
	 */
	public void flush() {
		if (PaymentPreferences.getMode(context) != 1 || handler == null)
			return;

		// Only the data named by mode is written; e.g. setLogin followed by setPassword saves the
		// login through saveLogin and then puts the password into that record through
		// savePassword.
		switch (mode) {
		case LOGIN:
			((CredentialManager) handler).saveLogin(bridge.getStorageKey(), login);
			break;
		case PASSWORD:
			((CredentialManager) handler).savePassword(bridge.getStorageKey(), password);
			break;
		case CREDENTIALS:
			((CredentialManager) handler).saveCredentials(bridge.getStorageKey(), login, password);
			break;
		default:
			break;
		}
	}


	/**
	 * Rodzaje przekazanych danych logowania.
	 */
	enum AutofillMode {
		CREDENTIALS, LOGIN, PASSWORD
	}
}
