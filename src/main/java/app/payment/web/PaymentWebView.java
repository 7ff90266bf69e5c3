/*
 * Hosts bank payment pages and sets itself up in two steps. The constructor enables DOM storage,
 * exposes FormsLoadedBridge and starts InitTask. InitTask shows a loader and fetches the
 * configuration in the background, then installs a PaymentWebViewClient, adjusts the User-Agent
 * and calls startTransfer on the callback. Until that task ends client is null, so retryPage and
 * hasActiveBridge do nothing. When a page reports its forms loaded, onFormsLoaded marks both the
 * view and the client, which allows going back.
 */
package app.payment.web;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.payment.ConfigId;
import app.payment.ConfigManager;
import app.security.util.LoadingDialog;
import app.security.util.Version;
import app.webview.BaseWebView;
import pl.welrilin.p24lib.transfer.TransferActivity;

/**
 * WebView dla stron płatności banków, współpracujący z mostkami JS.
 */
public class PaymentWebView extends BaseWebView implements FormsLoadedBridge.FormsLoadedCallback {

	/**
	 * Klient WebView.
	 */
	private PaymentWebViewClient client;

	/**
	 * Aktywność.
	 */
	private Activity activity;

	/**
	 * Identyfikator konfiguracji.
	 */
	private ConfigId configId;


	/**
	 * Czy strona zgłosiła załadowanie formularzy płatności.
	 */
	private boolean loaded;

	/**
	 * Obiekt powiadamiany po zakończeniu inicjalizacji.
	 */
	private PaymentCallback callback;

	/**
	 * Okno ladowania, ktore wyświetla się podczas inicjalizacji.
	 */
	private LoadingDialog loader;

	/**
	 * Task inicjalizacji widoku.
	 */
	private InitTask setupTask;


	/**
	 * Tworzy nową instancję i konfiguruje widok WebView.
	 *
	 * @param activity aktywność, w ramach której działa WebView
	 * @param setupCallback   obiekt powiadamiany po zakończeniu inicjalizacji
	 * @param configId identyfikator konfiguracji
	 */
	public PaymentWebView(final Activity activity,
						  final PaymentCallback setupCallback,
						  final ConfigId configId) {
		super(activity);

		this.activity = activity;
		this.callback = setupCallback;
		this.configId = configId;

		getSettings().setDomStorageEnabled(true);
		// This name must match the one that PaymentWebViewClient formats into its forms-loaded
		// check script.
		addJavascriptInterface(new FormsLoadedBridge(this), "Android_First_Page_Loaded");

		setupTask = new InitTask(callback);
		// AsyncTask must be created and executed on the main thread, so the view must be
		// constructed there too; onPreExecute runs inside this call.
		setupTask.execute();
	}

	/**
	 * Wywoływane, gdy strona zgłosi załadowanie formularzy płatności.
	 */
	public void onFormsLoaded() {
		loaded = true;

		client.setFormsLoaded(true);
	}

	/**
	 * Powrót jest możliwy dopiero po załadowaniu formularzy płatności.
	 *
	 * @return true, jeśli można wrócić, w przeciwnym razie false
	 */
	@Override
	public boolean canGoBack() {
		return super.canGoBack() && loaded;
	}

	/**
	 * Przy aktywnym mostku wypełnia puste dane logowania, jeśli żadnych nie zapisano,
	 * a przy forceReload przeładowuje stronę.
	 *
	 * @param forceReload czy przeładować stronę
	 */
	public void retryPage(boolean forceReload) {
		if (client != null) {
			client.reloadIfNeeded(forceReload);
		}
	}

	/**
	 * Sprawdza, czy do bieżącej strony podłączony jest mostek banku.
	 *
	 * @return true, jeśli podłączono mostek, w przeciwnym razie false
	 */
	public boolean hasActiveBridge() {
		return client != null && client.hasBridge();
	}

	/**
	 * Przerywa niezakończoną inicjalizację, zamyka loader i usuwa odniesienie do aktywności.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// cancel(false) lets a running fetch finish but stops onPostExecute from running, so no
		// client is installed after detachment.
		setupTask.cancel(false);
		// loader is set in onPreExecute, which has already run during construction.
		loader.dismiss();
		activity = null;
	}

	/**
	 * Task wykonujący inicjalizację widoku
	 */
	private class InitTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Obiekt powiadamiany po zakończeniu inicjalizacji.
		 */
		private final PaymentCallback callback;

		private InitTask(PaymentCallback callback) {
			this.callback = callback;
		}

		/**
		 * Wyswietla loader.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			PaymentWebView.this.loader = new LoadingDialog(activity);
			PaymentWebView.this.loader.show();
		}

		/**
		 * Pobieranie konfiguracji.
		 */
		@Override
		protected Void doInBackground(Void... voids) {
			// Must complete before onPostExecute, because the client's JsBridgeRegistry and
			// getVersion read the fetched configuration from the singleton.
			ConfigManager.getInstance(activity.getApplicationContext()).fetch(configId);

			return null;
		}


		/**
		 * Inicjalizacja klienta WebView i podmiana wersji Chrome w User-Agent, jeśli jest niższa od wersji z konfiguracji.
		 */
		@Override
		protected void onPostExecute(Void aVoid) {
			loader.dismiss();

			client = new PaymentWebViewClient(activity, PaymentWebView.this);
			PaymentWebView.this.setWebViewClient(client);

			String userAgent = PaymentWebView.this.getSettings().getUserAgentString();
			String version = ConfigManager.getInstance().getVersion();
			String uaChromeVersion;

			// Captures the token after "Chrome/" up to the next whitespace, e.g. "80.1" from "...
			// Chrome/80.1 Mobile ..."; no match gives "".
			Pattern p = Pattern.compile("^.*Chrome\\/([^\\s]+).*$");
			Matcher m = p.matcher(userAgent);
			if (m.find()) {
				uaChromeVersion = m.group(1);
			} else {
				uaChromeVersion = "";
			}

			Version uaChromeVer = null;
			try {
				// A parse failure leaves the Version null, which skips the replacement below.
				uaChromeVer = new Version(uaChromeVersion);
			} catch (Throwable t) {
				t.printStackTrace();
			}

			Version webviewChromeVer = null;
			try {
				webviewChromeVer = new Version(version);
			} catch (Throwable t) {
				t.printStackTrace();
			}

			// The UA version is replaced only when compareVersion returns -1 (reported lower);
			// e.g. UA 80.1 with config 81.0 becomes Chrome/81.0 with " p24" appended. replace
			// changes every occurrence of the old version text, and an equal or higher version is
			// kept.
			if ( uaChromeVer != null && webviewChromeVer != null && uaChromeVer.compareVersion(webviewChromeVer) == -1 ) {
				userAgent = userAgent.replace(uaChromeVersion, version);
				userAgent = userAgent + " p24";
			}

			PaymentWebView.this.getSettings().setUserAgentString(userAgent);

			((TransferActivity) callback).startTransfer();
		}
	}
}
