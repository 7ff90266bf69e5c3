/*
 * Reacts to each finished page. On payment-domain pages it asks the page to report its forms until
 * that happens. When bank bridges are enabled, it finds the bridge for the URL, re-attaches and
 * re-injects it, fills stored credentials and may offer autofill once per bridge. activeBridge
 * tracks the current page's bridge and promptedBridge the one already prompted, and both are
 * cleared on a page with no match. reloadIfNeeded and hasBridge let PaymentWebView act on the
 * active bridge.
 */
package app.payment.web;

import android.app.Activity;
import android.webkit.WebView;

import app.common.DialogHelper;
import app.common.PaymentPreferences;
import app.payment.BridgeHandler;
import app.payment.JsBridgeRegistry;
import app.payment.ProgressHandler;
import app.security.util.SecurityUtil;
import app.ui.UiStrings;
import app.webview.BaseWebViewClient;
import pl.welrilin.p24lib.settings.SdkSettings;

/**
 * Klient WebView dla stron bankowych. Rozpoznaje strony banku po adresie URL, podłącza do nich mostek JS
 * i wypełnia zapisane dane logowania.
 */
public class PaymentWebViewClient extends BaseWebViewClient {

	/**
	 * Rejestr mostków JS używanych przez tę instancję.
	 */
	private final JsBridgeRegistry bridgeRegistry;

	/**
	 * Mostek podłączony do bieżącej strony.
	 */
	private BridgeHandler activeBridge;

	/**
	 * Mostek, dla którego wyświetlono już pytanie o tryb autouzupełniania.
	 */
	private BridgeHandler promptedBridge;

	/**
	 * Menedzer logowania.
	 */
	private CredentialManager credentialManager;

	/**
	 * Obsługa wyświetlania stanu mostka.
	 */
	private ProgressHandler progressHandler;

	/**
	 * Czy strona zgłosiła już załadowanie formularzy.
	 */
	private boolean formsLoaded;


	/**
	 * Tworzy nową instancję.
	 *
	 * @param activity aktywność
	 * @param webView WebView, na którym będzie używany ten WebViewClient
	 */
	PaymentWebViewClient(final Activity activity, final WebView webView) {
		super(activity, webView);

		// Reads the fetched configuration, so this client must be built after ConfigManager.fetch.
		bridgeRegistry = JsBridgeRegistry.create(webView, activity);
		credentialManager = new CredentialManager(context);

		progressHandler = new ProgressHandler();
		progressHandler.attach(activity);
	}


	/**
	 * Po załadowaniu strony sprawdza gotowość formularzy, podłącza pasujący mostek banku,
	 * wypełnia zapisane dane logowania i w razie potrzeby pyta o tryb autouzupełniania.
	 * @param view  WebView
	 * @param url adres URL strony
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// Repeated on every payment-domain page until PaymentWebView.onFormsLoaded sets
		// formsLoaded through setFormsLoaded.
		if (!formsLoaded && url.contains(SecurityUtil.P24_URL_DOMAIN.toString())) {
			webView.loadUrl(String.format(SecurityUtil.PAYMENT_FORMS_LOADED_CHECK_JS.toString(), "Android_First_Page_Loaded"));
		}

		if (SdkSettings.isBankBridgeEnabled()) {
			final BridgeHandler bridgeHandler = bridgeRegistry.findBridgeForUrl(url);

			if ((bridgeHandler != null)) {
				// A different bank clears promptedBridge so the autofill question can appear for
				// it; further pages of the same bank keep it.
				if (bridgeHandler != activeBridge) {
					this.promptedBridge = null;
				}

				this.activeBridge = bridgeHandler;

				// Runs on every finished page of the bank, since each navigation starts a fresh
				// document.
				this.activeBridge.attach(view);
				this.activeBridge.setListener(credentialManager);
				this.activeBridge.inject();
				this.activeBridge.reset();

				if (SdkSettings.isAutofillEnabled()) {
					Credentials credentials = EncryptedFileStore.read(this.activeBridge.getStorageKey(), context);

					// Stored credentials fill the page even when the password part is "".
					if (credentials != null) {
						this.activeBridge.fillCredentials(credentials.login, credentials.password);
					}
				}

				this.progressHandler.showState(bridgeHandler.getState());

				if ((this.activeBridge != null) && (this.promptedBridge == null)) {
					int mode = PaymentPreferences.getMode(context);

					// Prompts only when autofill is enabled in SdkSettings and getMode returns 0;
					// setting promptedBridge stops the prompt from repeating for this bridge.
					if (SdkSettings.isAutofillEnabled() && (mode == 0)) {
						DialogHelper.show(
								context,
								UiStrings.autofillDialogTitle,
								UiStrings.autofillDialogMessage,
								UiStrings.confirmButton,
								new EnableAutofillClickListener(this),
								UiStrings.cancelButton,
								new NoOpClickListener(this),
								UiStrings.declineButton,
								new DeclineAutofillClickListener(this)
						);
						this.promptedBridge = this.activeBridge;
					}
				}
			} else {
				// Leaving bank pages forgets both bridges, so a later return can prompt again.
				progressHandler.clear();

				this.promptedBridge = null;
				this.activeBridge = null;
			}

			// Called after every finished page while bridges are enabled, whether or not a bridge
			// matched.
			activity.invalidateOptionsMenu();
		}
	}

	/**
	 * Przy aktywnym mostku wypełnia puste dane logowania, jeśli żadnych nie zapisano,
	 * a przy forceReload przeładowuje stronę. Bez aktywnego mostka nic nie robi.
	 *
	 * @param forceReload czy strona ma zostać przeładowana
	 */
	public void reloadIfNeeded(boolean forceReload) {
		if (this.activeBridge == null) {
			return;
		}

		Credentials credentials = EncryptedFileStore.read(activeBridge.getStorageKey(), context);
		if (credentials == null) {
			// With no stored record, the page fields are filled with empty strings.
			activeBridge.fillCredentials("", "");
		}

		if (forceReload) {
			this.webView.reload();
		}
	}

	/**
	 * Sprawdza, czy mostek banku jest podłączony.
	 *
	 * @return true, jeśli mostek jest podłączony, w przeciwnym razie false
	 */
	boolean hasBridge() {
		return this.activeBridge != null;
	}

	/**
	 * Ustawia flagę załadowania formularzy.
	 *
	 * @param formsLoaded nowa wartość flagi
	 */
	public void setFormsLoaded(boolean formsLoaded) {
		this.formsLoaded = formsLoaded;
	}
}
