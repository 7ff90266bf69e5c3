/*
 * Shows 3-D Secure HTML, taken from the label of the session's card details, in a WebView with
 * JavaScript enabled and a bridge object registered for page scripts. When onPaResReceived is
 * given data, that data becomes the card token in the session and TallatiaApiCardVerifyActivity is
 * opened. Whatever result that activity returns is passed on to this screen's caller, and this
 * screen then closes.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import pl.tallatia.api.mpm.ui.activity.TallatiaApiCardVerifyActivity;

import tallatia.session.PaymentSession;
import app.sdk.webview.CardVerifyHost;
import app.sdk.webview.CardVerifyJsBridge;
import app.log.Logger;
import pl.tallatia.gopay.R;

public class TallatiaApiCardVerifyWebviewFragment extends BaseFragment implements CardVerifyHost {

    private static final String TAG = TallatiaApiCardVerifyWebviewFragment.class.getSimpleName();

    private WebView webView;
    private CardVerifyJsBridge jsBridge;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.upaidapi_fragment_card_verify_webview, container, false);
        setHasOptionsMenu(true);

        webView = (WebView) v.findViewById(R.id.upaidapi_fragment_cardverifywebview_webview);

        PaymentSession paymentSession = PaymentSession.getInstance(getAppContext());
        String html = paymentSession.getCardInfo().getLabel();

        Logger.debug(TAG, "preparing 3DS html content and start webview");
        // Removing the comment markers turns any markup the label holds inside HTML comments into
        // live content before it is loaded.
        html = html.replace("<!--", "");
        html = html.replace("-->", "");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        jsBridge = new CardVerifyJsBridge(this);
        // The bridge gets this fragment as its CardVerifyHost. Page scripts reach the bridge under
        // the global name "Android".
        webView.addJavascriptInterface(jsBridge, "Android");
        Logger.debug(TAG, "content html " + html);
        // The encoding argument is null; the charset is given inside the MIME type string instead.
        webView.loadData(html, "text/html; charset=UTF-8", null);

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result code unchanged, whatever the request code, and closes this screen.
        // Custom codes such as a rejection code therefore reach the caller as they are.
        getActivity().setResult(resultCode);
        getActivity().finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.upaidapi_menu_save) {

        } else if (id == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return false;
    }

    /**
     * Writes data into the card details as the token and stores them back in the session. The
     * session is re-initialised before request 2004 is started, so the session already holds the
     * new token when the next screen opens.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void onPaResReceived(String data) {
        Logger.debug(TAG, "JS onPares data " + data);
        PaymentSession paymentSession = PaymentSession.getInstance(getAppContext());
        PaymentSession.CardDetails cardDetails = paymentSession.getCardInfo();
        cardDetails.setToken(data);
        paymentSession.setCardInfo(cardDetails);
        paymentSession.init(getAppContext());
        Logger.debug(TAG, "starting verify confirm by setting mPIN");
        Intent intent = new Intent(getActivity(), TallatiaApiCardVerifyActivity.class);
        startActivityForResult(intent, 2004);
    }
}
