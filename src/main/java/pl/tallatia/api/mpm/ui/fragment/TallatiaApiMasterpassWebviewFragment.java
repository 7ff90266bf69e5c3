/*
 * Shows a web page and turns a selected card id into the payment session's default card.
 * onCreateView loads the address kept as the session's order id into a JavaScript-enabled WebView
 * and exposes a MasterpassJsBridge, built with this fragment as its MasterpassHost, under the name
 * "Android". startPaymentWithCard builds a CardInfo, initializes PaymentSession and finishes the
 * host activity with RESULT_OK. In debug mode a menu item calls it with a fixed card id.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.sdk.core.SdkInitializer;
import tallatia.session.PaymentSession;
import app.sdk.webview.MasterpassHost;
import app.sdk.webview.MasterpassJsBridge;
import app.log.Logger;
import app.card.CardInfo;

import pl.tallatia.gopay.R;

public class TallatiaApiMasterpassWebviewFragment extends BaseFragment implements MasterpassHost
{

	public final static String TAG = TallatiaApiMasterpassWebviewFragment.class.getSimpleName();

	private WebView webView;
	private MasterpassJsBridge javascriptBridge;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.upaidapi_fragment_masterpasswebview, container, false);
		setHasOptionsMenu(true);

		webView = (WebView) v.findViewById(R.id.upaidapi_fragment_masterpasswebview_webview);

		PaymentSession paymentSession = PaymentSession.getInstance(getAppContext());
		Logger.debug(TAG, "Masterpass selector link URL: " + paymentSession.getOrderId());

		webView.getSettings().setJavaScriptEnabled(true);
		javascriptBridge = new MasterpassJsBridge(this);
		// A plain WebViewClient keeps page navigation inside this WebView instead of handing links
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(javascriptBridge, "Android");
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl(paymentSession.getOrderId());

		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.upaidapi_menu_mp_selector, menu);

		// The test-card item is hidden outside debug mode; in debug mode a notice is shown
		// instead.
		if (!SdkInitializer.debugMode) {
			menu.findItem(R.id.upaidapi_menu_test_card).setVisible(false);
		} else {
			Toast.makeText(getAppContext(), "Przycisk umożliwiający pobranie karty testowej masterpass_1234 widoczny tylko na ŚRODOWISKU TESTOWYM", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.upaidapi_menu_test_card) {
			// debugMode is checked again here, so the item does nothing outside debug mode even if
			// it is shown.
			if (SdkInitializer.debugMode) {
				startPaymentWithCard("masterpass_1234");
			}

		} else if (id == android.R.id.home) {
			getActivity().onBackPressed();
		}
		return false;
	}

	public void startPaymentWithCard(String cardId)
	{
		Logger.debug(TAG, "Masterpass selector link cardId: " + cardId + ", starting payment with this cardId");

		// Only the id is known, so it also serves as the masked number shown for the card.
		CardInfo card = new CardInfo();
		card.setCardId(cardId);
		card.setMaskedNumber(cardId);
		card.setEnabled(true);

		PaymentSession paymentSession = PaymentSession.getInstance(getAppContext());
		paymentSession.setDefaultCard(card);
		paymentSession.init(getAppContext());
		// RESULT_OK is returned without data; the chosen card reaches the caller only through
		// PaymentSession.
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}
}
