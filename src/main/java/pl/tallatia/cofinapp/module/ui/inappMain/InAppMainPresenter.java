/*
 * Runs the in-app payment flows against the API and reports each outcome to the InAppMainActivity
 * returned by getPresenter(). startPairing posts a pairing init and loads the returned redirect
 * URL. startConnectedCheckout posts a connected checkout init, which either opens an acceptance
 * dialog or, for an unpaired user, falls back to a standard checkout with pairing whose redirect
 * URL is loaded. handleRedirect reads the query parameters of a returned URL and completes pairing
 * or the standard checkout, depending on the activity's mode. proceedWithRedirect loads the
 * checkout URL rewritten with the chosen card and address. The listeners share the activity's
 * redirectFlow, dialog and views fields, the selected card and address, and the static
 * CofLauncher.inAppSessionToken; most outcomes finish the activity with RESULT_OK or
 * RESULT_CANCELED.
 */
package pl.tallatia.cofinapp.module.ui.inappMain;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.cof.core.CofLauncher;
import app.cof.ui.base.PresenterHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.devspark.appmsg.AppMsg;

import pl.tallatia.cofinapp.module.api.core.ApiEngine;
import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.core.RestEngine;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostCompleteConnectedCheckoutListener;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostCompletePairingListener;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostCompleteStandardCheckoutWithPairingListener;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostInitializeConnectedCheckoutListener;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostInitializePairingListener;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostInitializeStandardCheckoutWithPairingListener;
import pl.tallatia.cofinapp.module.api.models.AddressesItem;
import pl.tallatia.cofinapp.module.api.models.CardsItem;
import pl.tallatia.cofinapp.module.api.models.InAppPayment;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostCompletePairingRequest;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostCompleteStandardCheckoutWithPairingRequest;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostInitializeConnectedCheckoutRequest;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostInitializePairingRequest;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostInitializeStandardCheckoutWithPairingRequest;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostCompleteConnectedCheckoutResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostCompletePairingResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostCompleteStandardCheckoutWithPairingResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostInitializeConnectedCheckoutResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostInitializePairingResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostInitializeStandardCheckoutWithPairingResponse;
import pl.tallatia.gopay.R;

public class InAppMainPresenter extends PresenterHolder<InAppMainActivity> {

    /**
     * Address chosen in the acceptance dialog, written only by setAddress. It is not set when the
     * init response lists no addresses, and while it is null proceedWithRedirect leaves the
     * shippingId value untouched.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private AddressesItem selectedAddress;
    /**
     * Card chosen in the acceptance dialog, written only by setCard. proceedWithRedirect reads its
     * card id unconditionally, so it must be set before a redirect is made.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private CardsItem selectedCard;

    /**
     * Each listener below brackets its call with onStart and onEnd, which show and hide the
     * please-wait indicator. onResponseFailure, onUnknownError and onError finish with
     * RESULT_CANCELED, and onSessionExpired goes through sessionExpired, so the listeners differ
     * mainly in their success handling.
     */
    private PostInitializePairingListener pairingInitListener = new PostInitializePairingListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissPleaseWait();
        }

        @Override
        public void onResponseFailure() {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void onSessionExpired() {
            sessionExpired();
        }

        @Override
        public void onUnknownError() {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void onSuccess(PostInitializePairingResponse response) {
            // redirectFlow is raised before the page loads, and handleRedirect lowers it again
            // when a URL comes back to it.
            getPresenter().redirectFlow = true;
            getPresenter().loadPage(response.getRedirectUrl());
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS status, String desc) {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }
    };

    private PostCompletePairingListener pairingCompleteListener = new PostCompletePairingListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissPleaseWait();
        }

        @Override
        public void onResponseFailure() {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void onSessionExpired() {
            sessionExpired();
        }

        @Override
        public void onUnknownError() {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void onSuccess(PostCompletePairingResponse response) {
            // The returned session token replaces the global one before the activity finishes with
            // RESULT_OK.
            CofLauncher.inAppSessionToken = response.getSessionToken();
            getPresenter().redirectFlow = false;
            getPresenter().finishWithResult(Activity.RESULT_OK);
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS status, String desc) {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }
    };

    private PostInitializeConnectedCheckoutListener connectedInitListener = new PostInitializeConnectedCheckoutListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissPleaseWait();
        }

        @Override
        public void onResponseFailure() {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void onSessionExpired() {
            sessionExpired();
        }

        @Override
        public void onUnknownError() {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void onSuccess(PostInitializeConnectedCheckoutResponse response) {
            // The token is stored first, so it is kept even if the dialog setup that follows
            // throws.
            CofLauncher.inAppSessionToken = response.getSessionToken();
            final InAppMainActivity activity = getPresenter();
            // The second argument to customView wraps the layout in a scroll view; the dialog uses
            // the light theme.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.customView(R.layout.inapp_acceptation_dialog, true);
            builder.theme(Theme.LIGHT);
            MaterialDialog dialog = builder.build();
            // The dialog is kept on the activity so connectedCompleteListener.onEnd and
            // proceedWithRedirect can dismiss it later.
            activity.dialog = dialog;
            View contentView = dialog.getCustomView();
            TextView amount = contentView.findViewById(R.id.inapp_accept_dialog_tv_amount);
            TextView shop = contentView.findViewById(R.id.inapp_accept_dialog_tv_shop);
            Button buy = contentView.findViewById(R.id.inapp_accept_dialog_btn_buy);
            // These view references live on the activity because setCard and setAddress write into
            // them. They must therefore be assigned before the defaults are applied below.
            activity.views.addressNameInput = contentView.findViewById(R.id.inapp_accept_dialog_et_address_name);
            activity.views.cardNameInput = contentView.findViewById(R.id.inapp_accept_dialog_et_card_name);
            activity.views.changeAddressLayout = contentView.findViewById(R.id.inapp_accept_dialog_rl_change_address);
            // The amount is held in minor units as text and is divided by 100 as a float. For
            // example, "1250" shows as " 12.5 " plus the currency, and "1200" shows as " 12.0 ". A
            // non-numeric amount throws NumberFormatException here.
            amount.setText(" " + (float) (Integer.parseInt(activity.payment.getAmount()) * 1.0 / 100) + " " + activity.payment.getCurrency());
            shop.setText(activity.payment.getShopName());

            // One listener instance, built with the init response, is shared by the buy button,
            // the card field and, when addresses exist, the address field.
            View.OnClickListener choiceListener = new ChoiceClickListener(activity, buy, response);

            // The address row is made visible only for a non-null, non-empty address list. Its
            // field is made non-focusable, so it cannot be typed into and changes only through the
            // click listener.
            if (response.getAddresses() != null && response.getAddresses().size() > 0) {
                getPresenter().views.changeAddressLayout.setVisibility(View.VISIBLE);
                getPresenter().views.addressNameInput.setOnClickListener(choiceListener);
                getPresenter().views.addressNameInput.setFocusable(false);
            }

            // The card field is always wired and made non-focusable, just like the address field.
            buy.setOnClickListener(choiceListener);
            activity.views.cardNameInput.setOnClickListener(choiceListener);
            activity.views.cardNameInput.setFocusable(false);

            activity.dialog.setOnDismissListener(new DismissListener(activity));
            activity.dialog.setOnCancelListener(new CancelListener(activity));

            // The dialog is shown before the defaults are chosen; the selected card and address
            // fill its fields right after.
            activity.dialog.show();

            // The first card flagged as default wins, and later ones are not checked. With none
            // flagged, the first card is selected.
            CardsItem defaultCard = response.getCards().get(0);
            for (CardsItem item : response.getCards()) {
                if (item.getIsDefault()) {
                    defaultCard = item;
                    break;
                }
            }
            // The response must list at least one card, because its first entry is read
            // unconditionally. setCard then records the pick for proceedWithRedirect.
            setCard(defaultCard);

            // With a null or empty address list, no address is selected and selectedAddress keeps
            // its current value.
            if (response.getAddresses()!=null && response.getAddresses().size() > 0) {
                // The first address flagged as default wins; with none flagged, the first one.
                AddressesItem defaultAddress = response.getAddresses().get(0);
                for (AddressesItem item : response.getAddresses()) {
                    if (item.getIsDefault()) {
                        defaultAddress = item;
                        break;
                    }
                }
                setAddress(defaultAddress);
            }
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS status, String desc) {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        // Runs instead of onSuccess when the user has no pairing. It starts a standard checkout
        // with pairing, built from the original request, on standardInitListener.
        @Override
        public void onUserNotPaired(PostInitializeConnectedCheckoutRequest originalRequest) {
            // The original values pass through a local InAppPayment, so the subtotal round-trips
            // as text: 1999 becomes "1999" and is parsed back to 1999. Only the currency and the
            // subtotal reach the new request.
            InAppPayment localPayment = new InAppPayment();
            localPayment.setCurrency(originalRequest.getCurrency());
            localPayment.setSubtotal(String.valueOf(originalRequest.getSubtotal()));
            localPayment.setCartList(originalRequest.getShoppingCart());
            PostInitializeStandardCheckoutWithPairingRequest request = new PostInitializeStandardCheckoutWithPairingRequest();
            request.setCurrency(localPayment.getCurrency());
            request.setSubtotal(Integer.parseInt(localPayment.getSubtotal()));
            request.setCallbackUrl("http://callbackurl");
            ApiEngine.initializeStandardCheckoutWithPairing(request, standardInitListener);
        }
    };

    PostInitializeStandardCheckoutWithPairingListener standardInitListener = new PostInitializeStandardCheckoutWithPairingListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissPleaseWait();
        }

        @Override
        public void onResponseFailure() {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void onSessionExpired() {
            sessionExpired();
        }

        @Override
        public void onUnknownError() {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void onSuccess(PostInitializeStandardCheckoutWithPairingResponse response) {
            // As with pairing, the page loads in redirect mode. Its return URL goes to
            // handleRedirect, which completes through standardCompleteListener unless the
            // activity's mode is 2.
            getPresenter().redirectFlow = true;
            getPresenter().loadPage(response.getRedirectUrl());
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS status, String desc) {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }
    };

    PostCompleteConnectedCheckoutListener connectedCompleteListener = new PostCompleteConnectedCheckoutListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            // Any exception from dismissing the acceptance dialog is swallowed, so
            // dismissPleaseWait still runs.
            try {
                getPresenter().dialog.dismiss();
            } catch (Exception ignored) {

            }
            getPresenter().dismissPleaseWait();
        }

        @Override
        public void onResponseFailure() {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void onSessionExpired() {
            sessionExpired();
        }

        @Override
        public void onUnknownError() {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void onSuccess(PostCompleteConnectedCheckoutResponse response) {
            // Statuses not listed here do nothing.
            switch (response.getTransactionStatus()) {
                // FAILED and AUTHORIZED end the activity. DEPOSITED only shows an alert-style
                // message and keeps the activity open.
                case FAILED:
                    getPresenter().finishWithResult(Activity.RESULT_CANCELED);
                    break;
                case AUTHORIZED:
                    getPresenter().finishWithResult(Activity.RESULT_OK);
                    break;
                case DEPOSITED:
                    AppMsg.makeText(getPresenter(), "", AppMsg.STYLE_ALERT).show();
                    break;
            }
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS status, String desc) {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }
    };

    PostCompleteStandardCheckoutWithPairingListener standardCompleteListener = new PostCompleteStandardCheckoutWithPairingListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissPleaseWait();
        }

        @Override
        public void onResponseFailure() {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void onSessionExpired() {
            sessionExpired();
        }

        @Override
        public void onUnknownError() {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void onSuccess(PostCompleteStandardCheckoutWithPairingResponse response) {
            // The session token is saved before the status is read, so it is kept whatever the
            // status is. Statuses other than FAILED and AUTHORIZED leave the activity open.
            CofLauncher.inAppSessionToken = response.getSessionToken();
            switch (response.getTransactionStatus()) {
                case FAILED:
                    getPresenter().finishWithResult(Activity.RESULT_CANCELED);
                    break;
                case AUTHORIZED:
                    getPresenter().finishWithResult(Activity.RESULT_OK);
                    break;
            }
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS status, String desc) {
            getPresenter().finishWithResult(Activity.RESULT_CANCELED);
        }
    };

    /**
     * The session given by the module's caller ended: the caller hears it and the module ends.
     */
    private void sessionExpired() {
        // The caller is told through the static interface before the activity finishes, because
        // RESULT_CANCELED alone does not say why the flow ended.
        RestEngine.apiInitializeInterface.onSessionExpiredOrTokenError();
        getPresenter().finishWithResult(Activity.RESULT_CANCELED);
    }

    public void startPairing(InAppPayment payment) {
        // The pairing init carries only the currency and the callback URL, with no subtotal or
        // cart.
        PostInitializePairingRequest request = new PostInitializePairingRequest();
        request.setCallbackUrl("http://callbackurl");
        request.setCurrency(payment.getCurrency());
        ApiEngine.initializePairing(request, pairingInitListener);
    }

    public void startConnectedCheckout(InAppPayment payment) {
        PostInitializeConnectedCheckoutRequest request = new PostInitializeConnectedCheckoutRequest();
        request.setCurrency(payment.getCurrency());
        // The subtotal is parsed from the payment's text, so a non-numeric subtotal throws
        // NumberFormatException before any request is sent.
        request.setSubtotal(Integer.parseInt(payment.getSubtotal()));
        request.setShoppingCart(payment.getCartList());
        request.setCallbackUrl("http://callbackurl");
        ApiEngine.initializeConnectedCheckout(request, connectedInitListener);
    }

    public void handleRedirect(String url) {
        // redirectFlow is cleared for every URL, including one without pairing_token, which then
        // starts no request at all.
        getPresenter().redirectFlow = false;
        Uri uri = Uri.parse(url);
        // getQueryParameter returns null for a missing parameter, and those nulls are passed on as
        // they are; only pairing_token decides whether anything is sent.
        String pairingToken = uri.getQueryParameter("pairing_token");
        String pairingVerifier = uri.getQueryParameter("pairing_verifier");
        String oauthVerifier = uri.getQueryParameter("oauth_verifier");
        String oauthToken = uri.getQueryParameter("oauth_token");
        String checkoutResourceUrl = uri.getQueryParameter("checkout_resource_url");

        if (pairingToken != null) {
            // In mode 2 only the pairing token and verifier are sent to completePairing. Any other
            // mode sends all five values to completeStandardCheckoutWithPairing.
            if (getPresenter().mode == 2) {
                PostCompletePairingRequest request = new PostCompletePairingRequest();
                request.setPairingToken(pairingToken);
                request.setPairingVerifier(pairingVerifier);
                ApiEngine.completePairing(request, pairingCompleteListener);
            } else {
                PostCompleteStandardCheckoutWithPairingRequest request = new PostCompleteStandardCheckoutWithPairingRequest();
                request.setPairingToken(pairingToken);
                request.setPairingVerifier(pairingVerifier);
                request.setOauthToken(oauthToken);
                request.setOauthVerifier(oauthVerifier);
                request.setCheckoutResourceUrl(checkoutResourceUrl);
                ApiEngine.completeStandardCheckoutWithPairing(request, standardCompleteListener);
            }
        }
    }

    /**
     * Rewrites the checkout redirect URL from the init response so it carries the user's chosen
     * card and address, then loads it.
     */
    public void proceedWithRedirect(PostInitializeConnectedCheckoutResponse response, Button sender) {
        // The sender is made unclickable first, so repeated taps cannot load the page again.
        sender.setClickable(false);
        Uri uri = Uri.parse(response.getRedirectUrl());
        String cardId = uri.getQueryParameter("cardId");
        String shipId = uri.getQueryParameter("shippingId");
        // The cardId query value must be present and a card selected, since its text is replaced
        // in the URL; so is the shippingId value, when an address was selected (a wallet may have
        // none). String.replace swaps every occurrence of that text anywhere in the URL, not just
        // the parameter value.
        String newUrl = response.getRedirectUrl().replace(cardId, selectedCard.getCardId());
        // Example: for a URL ending cardId=11&shippingId=22, with card id 55 and address id 66
        // selected, the result ends cardId=55&shippingId=66.
        if (selectedAddress != null) {
            newUrl = newUrl.replace(shipId, selectedAddress.getAddressId());
        }
        // The rewritten URL is loaded before the dialog is dismissed, and any exception from
        // dismiss is ignored.
        getPresenter().loadPage(newUrl);
        try {
            getPresenter().dialog.dismiss();
        } catch (Exception ignored) {

        }

    }

    /**
     * Records the address for proceedWithRedirect and shows only its first line in the dialog
     * field. It needs views.addressNameInput to be assigned by the connected init success first.
     */
    @SuppressWarnings("WeakerAccess")
    public void setAddress(AddressesItem addressesItem) {
        selectedAddress = addressesItem;
        getPresenter().views.addressNameInput.setText(addressesItem.getLine1());
    }

    /**
     * Records the card for proceedWithRedirect and shows it as alias, a dash and the last four
     * digits, e.g. Work - 4242. It needs views.cardNameInput to be assigned first.
     */
    @SuppressWarnings("WeakerAccess")
    public void setCard(CardsItem cardsItem) {
        selectedCard = cardsItem;
        getPresenter().views.cardNameInput.setText(cardsItem.getCardAlias() + " - " + cardsItem.getLastFour());
    }
}
