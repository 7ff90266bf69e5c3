/*
 * Shows a base64-encoded 3-D Secure challenge page in a WebView and, when the page calls
 * Android.setData through JsBridge, finalizes authentication with the backend. Two argument flags
 * select one of three flows, and the same precedence picks both the page and the finalize call:
 * 3DS2 before payment, then the 3DS1 challenge, then the default payment flow built from
 * TransactionData. Each outcome pops this fragment through finishWhenResumed, which defers the pop
 * while the fragment is paused, or forwards an authentication id to CofMainActivity, or, in the
 * default flow, moves on to an amount check or to VerifyAmountFragment.
 */
package app.cof.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.cof.amount.VerifyAmountFragment;
import app.cof.ui.base.BaseFragment;
import pl.tallatia.cofinapp.module.api.core.ApiEngine;
import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostFinalize3DS2AuthenticationListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostFinalize3ds1Listener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PutCheckAmountListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PutFinalize3dsListener;
import pl.tallatia.cofinapp.module.api.models.Card;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PostFinalize3DS2AuthenticationRequest;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PostFinalize3ds1Request;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostFinalize3ds1Response;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PutFinalize3dsResponse;
import pl.tallatia.cofinapp.module.api.utils.Logs;
import pl.tallatia.cofinapp.module.ui.cofMain.CofMainActivity;
import pl.tallatia.cofinapp.module.ui.cofMain.common.CofMainMarker;
import pl.tallatia.gopay.R;

public class Verify3dsFragment extends BaseFragment implements Verify3dsHost {

	public static final String TAG = Verify3dsFragment.class.getSimpleName();

    private WebView webView;

    private TransactionData transaction;
    private Card card;
    /**
     * Set only through setActivity; the 3DS2 and 3DS1 success callbacks cast it to
     * CofMainActivity, so it must be set to one before a page result arrives.
     */
    private CofMainMarker activity;

    /**
     * Takes precedence over challenge3ds1Flow both when choosing the page and when choosing the
     * finalize request.
     */
    private boolean verification3ds2BeforePayment = false;

    private String methodChallenge;
    private String methodChallenge3ds1;
    /**
     * Sent in both the 3DS2 and 3DS1 finalize requests; the default flow uses the transaction
     * instead.
     */
    private String authenticationId;

    private boolean challenge3ds1Flow = false;

    /**
     * resumed tracks the window between onResume and onPause, and finishPending records a pop
     * requested outside that window.
     */
    private boolean resumed = false;
    private boolean finishPending = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.cof_fragment_webview_container, container, false);

        webView = fragmentLayout.findViewById(R.id.webview_content);

        // If arguments are absent, both flags stay false and transaction stays null, yet the
        // default branch below reads transaction, so callers must pass arguments.
        if(getArguments() != null) {
            this.transaction = (TransactionData) getArguments().getSerializable("transaction");
            this.card = (Card) getArguments().getSerializable("verify_card");
            this.verification3ds2BeforePayment = getArguments().getBoolean("verification_3ds2_before_payment");

            this.methodChallenge = getArguments().getString("method_challenge");
            this.methodChallenge3ds1 = getArguments().getString("method_challenge_3ds1");
            this.authenticationId = getArguments().getString("authentication_id");
            this.challenge3ds1Flow = getArguments().getBoolean("challenge3ds1Flow");
        }

        // Example: with verification_3ds2_before_payment true, the 3DS2 method_challenge is shown
        // even if challenge3ds1Flow is also true; with both flags false, the transaction's
        // challenge is used.
        String base64content = verification3ds2BeforePayment ? methodChallenge : challenge3ds1Flow ? methodChallenge3ds1 : transaction.getChallenge();
        // Base64.decode throws IllegalArgumentException on malformed input and a null string fails
        // before that, so the chosen argument must be present and valid.
        String htmlContentDecoded = new String(Base64.decode(base64content, Base64.DEFAULT));
        Logs.d("CONTENT HTML: " + htmlContentDecoded);

        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the page to call setData on the object registered as
        // "Android"; the page's script and this name have to match.
        settings.setJavaScriptEnabled(true);
        JsBridge jsBridge = new JsBridge(this);
        webView.addJavascriptInterface(jsBridge, "Android");

        // Strip HTML comment markers so commented-out markup gets rendered
        htmlContentDecoded = htmlContentDecoded.replace("<!--", "").replace("-->", "");
        Logs.d("content html " + htmlContentDecoded);

        webView.setWebViewClient(new WebViewSslClient(this));
        // Passing null as the encoding makes loadData treat the text as plain rather than base64;
        // the charset comes from the MIME type.
        webView.loadData(htmlContentDecoded, "text/html; charset=UTF-8", null);

        return fragmentLayout;
    }

    /**
     * Called by JsBridge.setData on the WebView's JavaScript bridge thread, not on the main
     * thread. res is the page's result: the 3DS2 branch ignores it, the 3DS1 branch sends it with
     * authenticationId, and the default branch sends it with the transaction's payment id, token
     * and sequence as text, so sequence 2 becomes "2".
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void finalizeAuthentication(String res) {
        if(verification3ds2BeforePayment) {
            ApiEngine.finalize3ds2Authentication(new PostFinalize3DS2AuthenticationRequest(authenticationId), finalize3ds2Listener);
        } else if(challenge3ds1Flow) {
            ApiEngine.postFinalize3ds1(new PostFinalize3ds1Request(authenticationId, res), finalize3ds1Listener);
        } else {
            ApiEngine.putFinalize3ds(transaction.getPaymentId(), transaction.getPaymentToken(), res, String.valueOf(transaction.getSequence()), finalize3dsListener);
        }
    }

    // Pops this fragment now if it is resumed, otherwise defers it until onResume()
    private void finishWhenResumed() {
        // Popping after the activity has saved its state makes FragmentManager throw
        // IllegalStateException, which the deferral avoids, and a detached fragment has no
        // activity to pop from.
        if(resumed && this.getActivity() != null) {
            this.getActivity().getSupportFragmentManager().popBackStack();
        } else {
            finishPending = true;
        }
    }

    @Override
    public void onDestroy() {
        if(getArguments() != null) {
            getArguments().clear();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Any callback that arrives after this point only sets finishPending.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be set before the check below, or finishWhenResumed would only set finishPending
        // again instead of popping.
        resumed = true;
        // The empty menu with no listener leaves the toolbar without actions on this screen.
        setupToolbar(R.menu.cof_menu_empty, null, R.string.cards_new_fragment_title_verify);
        if(finishPending) {
            finishWhenResumed();
        }
    }

    /**
     * Finalize listener for the default payment flow; its failure callbacks show a toast and leave
     * at once through onBackPressed rather than through finishWhenResumed.
     */
    private final PutFinalize3dsListener finalize3dsListener = new PutFinalize3dsListener() {
        @Override
        public void onStart() {
            Verify3dsFragment.this.showPleaseWait();
        }

        @Override
        public void onEnd() {
            Verify3dsFragment.this.dismissDialog();
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS status, String message) {
            Verify3dsFragment.this.showToastMessage("Error: " + message);
        }

        @Override
        public void onSuccess(PutFinalize3dsResponse resp) {
            // When the reply asks for amount validation, the user must type the amount on
            // VerifyAmountFragment; otherwise the check is sent at once with a null amount.
            if(resp.getCardVerify().getAmountValidation()) {
                Bundle args = new Bundle();
                args.putSerializable("verify_card", card);
                args.putSerializable("transaction", transaction);
                VerifyAmountFragment newFrag = new VerifyAmountFragment();
                // This fragment's entry is popped first, then VerifyAmountFragment is shown under
                // the tag "verifyAmount" with the same card and transaction.
                getActivity().getSupportFragmentManager().popBackStack();
                replaceFragment(newFrag, true, "verifyAmount", args);
            } else {
                ApiEngine.putCheckAmount(String.valueOf(card.getId()), null, checkAmountListener);
            }
        }

        @Override
        public void onUnknownError() {
            showToastResource(R.string.general_unexpected_error);
            getActivity().onBackPressed();
        }

        @Override
        public void onResponseFailure() {
            showToastResource(R.string.general_unexpected_error);
            getActivity().onBackPressed();
        }

        @Override
        public void onInvalidCard() {
            showToastResource(R.string.general_unexpected_error);
            getActivity().onBackPressed();
        }

        @Override
        public void onInvalidPaymentId() {
            showToastResource(R.string.general_unexpected_error);
            getActivity().onBackPressed();
        }

        @Override
        public void onCardIsAlreadyVerified() {
            showToastResource(R.string.cards_fragment_card_already_verified);
            getActivity().onBackPressed();
        }

        @Override
        public void onCantFindCard() {
            showToastResource(R.string.resp_initialize3ds_card_not_found);
            getActivity().onBackPressed();
        }
    };

    /**
     * Result of the immediate amount check. On success it shows a confirmation dialog, sets the
     * static CofMainActivity.reloadOnFocus flag, requests a pop through finishWhenResumed and then
     * calls onBackPressed.
     */
    private final PutCheckAmountListener checkAmountListener = new PutCheckAmountListener() {

        @Override
        public void onStart() {
            Verify3dsFragment.this.showPleaseWait();
        }

        @Override
        public void onEnd() {
            Verify3dsFragment.this.dismissDialog();
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS status, String message) {
            Verify3dsFragment.this.showToastMessage("Error: " + message);
        }

        @Override
        public void onUnknownError() {
            Verify3dsFragment.this.showToastResource(R.string.general_unexpected_error);
        }

        @Override
        public void onResponseFailure() {
            Verify3dsFragment.this.showToastResource(R.string.general_response_failure_error);
        }

        @Override
        public void onSuccess() {
            Verify3dsFragment.this.showMessageDialog(R.string.cards_new_fragment_title_verify, R.string.resp_auth_ok);
            CofMainActivity.reloadOnFocus = true;
            finishWhenResumed();
            getActivity().onBackPressed();
        }
    };

    /**
     * Every outcome of the 3DS2 finalize requests a pop through finishWhenResumed, so the screen
     * closes even on failure; only success forwards the authentication id.
     */
    private final PostFinalize3DS2AuthenticationListener finalize3ds2Listener = new PostFinalize3DS2AuthenticationListener() {
        @Override
        public void onStart() {
            Verify3dsFragment.this.showPleaseWait();
        }

        @Override
        public void onEnd() {
            Verify3dsFragment.this.dismissDialog();
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS status, String message) {
            Verify3dsFragment.this.showToastMessage("Error: " + message);
            finishWhenResumed();
        }

        @Override
        public void onResponseFailure() {
            Verify3dsFragment.this.showToastResource(R.string.general_response_failure_error);
            finishWhenResumed();
        }

        @Override
        public void onUnknownError() {
            Verify3dsFragment.this.showToastResource(R.string.general_unexpected_error);
            finishWhenResumed();
        }

        @Override
        public void onSuccess(String authenticationId) {
            // The pop is only queued here, since popBackStack is asynchronous; onExternalAuth then
            // receives the id from the reply.
            finishWhenResumed();
            ((CofMainActivity) activity).onExternalAuth(authenticationId);
        }

        @Override
        public void onPaymentFailure() {
            // Payment failure uses a message dialog rather than a toast, and still closes the
            // screen.
            Verify3dsFragment.this.showMessageDialog(R.string.cards_new_fragment_title_verify, R.string.finalize_3ds2_failure);
            finishWhenResumed();
        }
    };

    /**
     * Same pattern as the 3DS2 listener, but the authentication id is read from the 3DS1 response.
     */
    private final PostFinalize3ds1Listener finalize3ds1Listener = new PostFinalize3ds1Listener() {
        @Override
        public void onStart() {
            Verify3dsFragment.this.showPleaseWait();
        }

        @Override
        public void onEnd() {
            Verify3dsFragment.this.dismissDialog();
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS status, String message) {
            Verify3dsFragment.this.showToastMessage("Error: " + message);
            finishWhenResumed();
        }

        @Override
        public void onResponseFailure() {
            Verify3dsFragment.this.showToastResource(R.string.general_response_failure_error);
            finishWhenResumed();
        }

        @Override
        public void onUnknownError() {
            Verify3dsFragment.this.showToastResource(R.string.general_unexpected_error);
            finishWhenResumed();
        }

        @Override
        public void onSuccess(PostFinalize3ds1Response response) {
            finishWhenResumed();
            ((CofMainActivity) activity).onExternalAuth(response.getAuthenticationId());
        }
    };

    /**
     * Must be called by whoever creates this fragment, since onCreateView does not set the
     * activity.
     */
    public void setActivity(CofMainMarker activity) {
        this.activity = activity;
    }
}
