/*
 * Runs the payment flow behind CofMainActivity: loading cards, choosing one, checking the CVC,
 * authenticating and posting the payment through ApiEngine. attachView must run first, because it
 * stores the activity and wraps the 3DS2 callbacks in their adapters. startAuthentication begins
 * with the 3DS2 initialize call, whose result may submit the payment at once, continue through
 * continue3ds2Authentication, open a Verify3dsFragment challenge, or fall back to postInit3ds1 and
 * a 3DS1 challenge fragment. submitPayment fills the activity's shared Payment with card, CVC, IP
 * and authentication value. Payment errors and success are reported to
 * CofLauncher.paymentCallback.
 */
package pl.tallatia.cofinapp.module.ui.cofMain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.devspark.appmsg.AppMsg;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.UUID;

import app.cof.core.CofLauncher;
import app.cof.ui.base.BaseFragment;
import app.cof.ui.base.PresenterHolder;
import app.card.verify.CardNewFragment;
import app.cof.webview.Verify3dsFragment;
import pl.tallatia.cofinapp.module.api.core.ApiEngine;
import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.GetCardsListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostInit3ds1Listener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostPaymentListener;
import pl.tallatia.cofinapp.module.api.models.Card;
import pl.tallatia.cofinapp.module.api.models.ExternalAuthentication;
import pl.tallatia.cofinapp.module.api.request.CofRequests.BrowserDetails;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PostContinue3DS2AuthenticationRequest;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PostInit3ds1Request;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PostInitialize3DS2AuthenticationRequest;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.GetCardsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostInit3ds1Response;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostPaymentResponse;
import pl.tallatia.cofinapp.module.api.utils.Logs;
import pl.tallatia.cofinapp.module.ui.cofMain.postcontinue.PostContinue3DS2Adapter;
import pl.tallatia.cofinapp.module.ui.cofMain.postcontinue.PostContinue3DS2Callbacks;
import pl.tallatia.cofinapp.module.ui.cofMain.postinitialize.PostInitialize3DS2Adapter;
import pl.tallatia.cofinapp.module.ui.cofMain.postinitialize.PostInitialize3DS2Callbacks;
import pl.tallatia.gopay.R;

public class CofMainPresenter extends PresenterHolder<CofMainActivity> {
    /**
     * Set only through selectCard. buildRequest, buildInit3dsRequest and submitPayment all read
     * it, so a card must be selected before accept is pressed.
     */
    private Card selectedCard;
    /**
     * Both adapters are created in attachView and stay null until then.
     */
    private PostInitialize3DS2Adapter authInitializer;
    private PostContinue3DS2Adapter continueListener;

    /**
     * Stays null until a load returns at least one card. It is the list passed to showCardsDialog.
     */
    private ArrayList<Card> cards = null;
    /**
     * Static, so it is shared by every presenter instance. It is true from the cards request's
     * onStart until its onEnd, and loadCards skips new requests while it is set.
     */
    private static boolean cardsLoading;

    /**
     * Handles the postPayment result. onStart and onEnd wrap the call in the please-wait
     * indicator.
     */
    private final PostPaymentListener paymentListener = new PostPaymentListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissPleaseWait();
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS error, String errorMsg) {
            // The message is shown and the failure is passed on, so CofLauncher.paymentCallback
            // must be set by this point.
            showError(CofMainPresenter.this, errorMsg);
            CofLauncher.paymentCallback.onFailure(errorMsg);
        }

        // The not-found, invalid-CVC, unknown-error and response-failure paths only show a toast
        // and do not call paymentCallback.
        @Override
        public void onNotFound() {
            getPresenter().showToast(R.string.general_data_processing);
        }

        @Override
        public void onErrorInvalidCvc() {
            getPresenter().showToast(R.string.res_accept_view_incorrect_cvc);
        }

        // The success dialog's OK button dismisses it and backs out through DialogDismissListener.
        // paymentCallback is notified as soon as the dialog is shown, not when OK is pressed.
        @Override
        public void onSuccess(PostPaymentResponse data) {
            CofMainActivity activity = getPresenter();
            final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity)
                    .theme(Theme.LIGHT)
                    .positiveText(R.string.general_ok_capital)
                    .content(R.string.cof_main_activity_success_dialog_message)
                    .onPositive(new DialogDismissListener(activity));

            dialogBuilder.show();

            CofLauncher.paymentCallback.onPaymentReturned(data.getPayment());
        }

        @Override
        public void onUnknownError() {
            getPresenter().showToast(R.string.general_unexpected_error);
        }

        @Override
        public void onResponseFailure() {
            getPresenter().showToast(R.string.general_response_failure_error);
        }
    };

    /**
     * Handles the cards request. Every failure path shows a long toast and then calls
     * onBackPressed on the activity.
     */
    private final GetCardsListener cardsListener = new GetCardsListener() {
        @Override
        public void onStart() {
            cardsLoading = true;
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissPleaseWait();
            cardsLoading = false;
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS error, String errorMsg) {
            final Toast toast = Toast.makeText(getPresenter(), "Error: " + errorMsg, Toast.LENGTH_LONG);
            toast.show();
            getPresenter().onBackPressed();
        }

        @Override
        public void onSuccess(GetCardsResponse data) {
            try {
                // For cards [A, B(default), C(default)], A is selected first and then B; the loop
                // stops at the first default, so C is never selected.
                if (data.getCards().size() > 0) {
                    cards = data.getCards();
                    getPresenter().views.noCardsContainer.setVisibility(View.GONE);
                    getPresenter().views.acceptContainer.setVisibility(View.VISIBLE);
                    // The first card is a fallback. It is replaced by the first card with
                    // isDefault set, if there is one.
                    selectCard(data.getCards().get(0));

                    for (final Card card : data.getCards())
                        if (card.isDefault()) {
                            selectCard(card);
                            break;
                        }
                } else {
                    getPresenter().views.acceptContainer.setVisibility(View.GONE);
                    getPresenter().views.noCardsContainer.setVisibility(View.VISIBLE);
                }
            } catch (final Exception e) {
                getPresenter().views.acceptContainer.setVisibility(View.GONE);
                getPresenter().views.noCardsContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCantFindUser() {
            final Toast toast = Toast.makeText(getPresenter(), R.string.general_response_cannot_find_user, Toast.LENGTH_LONG);
            toast.show();
            getPresenter().onBackPressed();
        }

        @Override
        public void onUnknownError() {
            final Toast toast = Toast.makeText(getPresenter(), R.string.general_unexpected_error, Toast.LENGTH_LONG);
            toast.show();
            getPresenter().onBackPressed();
        }

        @Override
        public void onResponseFailure() {
            final Toast toast = Toast.makeText(getPresenter(), R.string.general_response_failure_error, Toast.LENGTH_LONG);
            toast.show();
            getPresenter().onBackPressed();
        }
    };

    /**
     * Outcomes of the 3DS2 initialize call, reached through authInitializer.
     */
    private final PostInitialize3DS2Callbacks authCallbacks = new PostInitialize3DS2Callbacks() {

        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissPleaseWait();
        }

        @Override
        public void onError(String errorMsg) {
            showError(CofMainPresenter.this, errorMsg);
        }

        @Override
        public void on3DS2NotSupported() {
            // The 3DS1 fallback reuses the selected card, CVC, amount and currency, with a fresh
            // request id.
            ApiEngine.postInit3ds1(buildInit3dsRequest(CofMainPresenter.this), init3dsListener);
        }

        @Override
        public void onFrictionless(String authentication) {
            submitPayment(authentication);
        }

        @Override
        public void on3DSMethodFlow(String authenticationId) {
            // Continues through continueListener, whose callbacks can again end frictionless or
            // in a challenge.
            ApiEngine.continue3ds2Authentication(buildContinueRequest(authenticationId), continueListener);
        }

        @Override
        public void onChallenge(String authenticationId, String challengeHtmlForm) {
            openChallengeFlow(authenticationId, challengeHtmlForm);
        }

        @Override
        public void onUnknownError() {
            getPresenter().showToast(R.string.general_unexpected_error);
        }

        @Override
        public void onCardRefused() {
            getPresenter().showToast(R.string.cof_main_activity_card_refused_by_bank);
        }

        @Override
        public void onResponseFailure() {
            getPresenter().showToast(R.string.general_response_failure_error);
        }
    };

    /**
     * Outcomes of the continue step. They are handled like the initialize outcomes, but there is
     * no 3DS1 fallback or card-refused case here.
     */
    private final PostContinue3DS2Callbacks continueCallbacks = new PostContinue3DS2Callbacks() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissPleaseWait();
        }

        @Override
        public void onError(String errorMsg) {
            showError(CofMainPresenter.this, errorMsg);
        }

        @Override
        public void onFrictionless(String authentication) {
            submitPayment(authentication);
        }

        @Override
        public void onChallenge(String authenticationId, String challengeHtmlForm) {
            openChallengeFlow(authenticationId, challengeHtmlForm);
        }

        @Override
        public void onUnknownError() {
            getPresenter().showToast(R.string.general_unexpected_error);
        }

        @Override
        public void onResponseFailure() {
            getPresenter().showToast(R.string.general_response_failure_error);
        }
    };

    /**
     * On success, opens the 3DS1 challenge fragment with the returned authentication id and the
     * value from getChallengeHtmlFormBase64.
     */
    private final PostInit3ds1Listener init3dsListener = new PostInit3ds1Listener() {

        @Override
        public void onSuccess(PostInit3ds1Response value) {
            openChallengeFragment(CofMainPresenter.this, value.getAuthenticationId(), value.getChallengeHtmlFormBase64());
        }

        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissPleaseWait();
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS error, String errorMsg) {
            showError(CofMainPresenter.this, errorMsg);
        }

        @Override
        public void onUnknownError() {
            getPresenter().showToast(R.string.general_unexpected_error);
        }

        @Override
        public void onResponseFailure() {
            getPresenter().showToast(R.string.general_response_failure_error);
        }
    };

    /**
     * Static, so it takes the presenter as a parameter. The amount string is parsed as a whole
     * number, so "1234" becomes 1234L; a non-numeric amount throws NumberFormatException.
     */
    private static PostInit3ds1Request buildInit3dsRequest(final CofMainPresenter presenter) {
        return new PostInit3ds1Request(UUID.randomUUID().toString(),
                presenter.selectedCard.getId(),
                presenter.getPresenter().views.cvcField.getText().toString(),
                Long.valueOf(presenter.getPresenter().payment.getAmount()),
                presenter.getPresenter().payment.getCurrency());
    }

    /**
     * A null or empty message shows a generic payment-failure toast. Any other message is appended
     * to a localized prefix and shown as an AppMsg alert.
     */
    private static void showError(final CofMainPresenter presenter, final String errorMsg) {
        if (TextUtils.isEmpty(errorMsg))
            presenter.getPresenter().showToast(R.string.cof_main_activity_payment_failure);
        else {
            String toast = presenter.getPresenter().getString(R.string.general_response_error_with_msg);
            toast += errorMsg;
            AppMsg.makeText(presenter.getPresenter(), toast,
                    AppMsg.STYLE_ALERT).show();
        }
    }

    /**
     * Marks the bundle as a 3DS1 flow with the "challenge3ds1Flow" flag, unlike openChallengeFlow,
     * which sets "verification_3ds2_before_payment".
     */
    private static void openChallengeFragment(final CofMainPresenter presenter, final String authId, final String form) {
        final Bundle args = new Bundle();
        args.putBoolean("challenge3ds1Flow", true);
        args.putString("authentication_id", authId);
        args.putString("method_challenge_3ds1", form);
        presenter.getPresenter().replaceFragment(new Verify3dsFragment(), true, Verify3dsFragment.TAG, args);
    }

    /**
     * Sets the static BaseFragment toolbar and container id before replaceFragment, then shows the
     * 3DS2 challenge form with its authentication id.
     */
    private void openChallengeFlow(final String authenticationId, final String challengeHtmlForm) {
        final Bundle args = new Bundle();
        args.putString("method_challenge", challengeHtmlForm);
        args.putString("authentication_id", authenticationId);
        args.putBoolean("verification_3ds2_before_payment", true);

        final Verify3dsFragment verifyFragment = new Verify3dsFragment();
        BaseFragment.toolbar = getPresenter().views.toolbar;
        BaseFragment.containerId = R.id.cof_main_activity_fl_container;

        getPresenter().replaceFragment(verifyFragment, true, Verify3dsFragment.TAG, args);
    }

    /**
     * Reads the CVC from the field at call time, so edits made after accept are included.
     */
    private PostContinue3DS2AuthenticationRequest buildContinueRequest(final String authenticationId) {
        final String cvc = getPresenter().views.cvcField.getText().toString();

        return new PostContinue3DS2AuthenticationRequest(authenticationId, cvc);
    }

    /**
     * Changes the activity's Payment in place, so each call overwrites card id, CVC, IP and
     * authentication. It is reached from both frictionless outcomes and from onExternalAuth.
     */
    private void submitPayment(final String authentication) {
        getPresenter().payment
                .setCardId(selectedCard.getId().toString())
                .setCvc(getPresenter().views.cvcField.getText().toString())
                .setBrowserIp(getBrowserIp())
                .setExternalAuthentication(new ExternalAuthentication(authentication));

        ApiEngine.postPayment(getPresenter().payment, paymentListener);
    }

    // first non-loopback address of the first network interface
    private String getBrowserIp() {
        try {
            NetworkInterface intf = NetworkInterface.getNetworkInterfaces().nextElement();

            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (!inetAddress.isLoopbackAddress())
                    return inetAddress.getHostAddress();
            }
        } catch (SocketException ex) {
            Logs.e(ex);
        }

        return null;
    }

    /**
     * Accepts any non-empty text of length 3 or more without checking for digits: "12" fails,
     * while "123" and "1234" pass. Any earlier error is cleared first, so a passing retry shows no
     * stale error.
     */
    private boolean validateCvc() {
        final View cvcInput = getPresenter().views.cvcField;
        // the error is shown on the TextInputLayout that holds the field, if there is one
        try {
            ((TextInputLayout) cvcInput.getParent().getParent()).setError("");
            ((TextInputLayout) cvcInput.getParent().getParent()).setErrorEnabled(false);
        } catch (final Exception e) {
        }

        // A null or empty CVC fails at the isEmpty check before the length is tested.
        if (!TextUtils.isEmpty(getPresenter().views.cvcField.getText().toString())
                && getPresenter().views.cvcField.getText().toString().length() >= 3)
            return true;
        else {
            final View cvcErrorInput = getPresenter().views.cvcField;
            try {
                ((TextInputLayout) cvcErrorInput.getParent().getParent()).setErrorEnabled(true);
                ((TextInputLayout) cvcErrorInput.getParent().getParent())
                        .setError(cvcErrorInput.getContext().getResources().getString(R.string.general_fill_correct_data));
            } catch (final Exception e) {
            }

            return false;
        }
    }

    /**
     * An invalid CVC stops here, and the only feedback is the field error.
     */
    public void startAuthentication() {
        if (validateCvc())
            ApiEngine.initialize3DSAuthentication(buildRequest(), authInitializer);
    }

    /**
     * Sets the static BaseFragment toolbar and container, then pushes a CardNewFragment under the
     * tag "addCard" with no arguments.
     */
    public void openAddCard() {
        final CardNewFragment cardFragment = new CardNewFragment();
        BaseFragment.toolbar = getPresenter().views.toolbar;
        BaseFragment.containerId = R.id.cof_main_activity_fl_container;

        getPresenter().replaceFragment(cardFragment, true, "addCard", null);
    }

    /**
     * Ignored while a cards request is in flight.
     */
    public void loadCards() {
        if (!cardsLoading)
            ApiEngine.getCards(cardsListener);
    }

    public void showCardsChooser() {
        getPresenter().showCardsDialog(cards);
    }

    /**
     * Submits the payment straight away with the given authentication value, with no further 3DS
     * step.
     */
    public void onExternalAuth(String externalAuth) {
        submitPayment(externalAuth);
    }

    /**
     * Each attempt gets a fresh random request id. The browser details use the window size, not
     * the display size, so a 1080x2000 display sends "1900" and "1080".
     */
    private PostInitialize3DS2AuthenticationRequest buildRequest() {
        final String requestId = UUID.randomUUID().toString();
        final Long cardId = selectedCard.getId();
        final String cvc = getPresenter().views.cvcField.getText().toString();
        final Long amount = Long.valueOf(getPresenter().payment.getAmount());
        final String currency = getPresenter().payment.getCurrency();
        final BrowserDetails details = new BrowserDetails(getBrowserIp(),
                String.valueOf(getPresenter().getScreenHeight()),
                String.valueOf(getPresenter().getScreenWidth()));

        return new PostInitialize3DS2AuthenticationRequest(requestId,
                cardId,
                cvc,
                amount,
                currency,
                details);
    }

    /**
     * Must be called before any other method here: it stores the activity that getPresenter
     * returns and wraps both callback sets in the adapters that ApiEngine uses.
     */
    public void attachView(final CofMainActivity activity) {
        setPresenter(activity);
        this.authInitializer = new PostInitialize3DS2Adapter(authCallbacks);
        this.continueListener = new PostContinue3DS2Adapter(continueCallbacks);
    }

    /**
     * Updates the card field's text along with the selection, so what is shown always matches the
     * card that will be charged.
     */
    public void selectCard(final Card card) {
        getPresenter().views.cardNameField.setText(card.getDescription());
        this.selectedCard = card;
    }

}
