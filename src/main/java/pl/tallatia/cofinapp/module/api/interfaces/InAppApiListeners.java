/*
 * Defines the callbacks for the in-app pairing and checkout calls, reusing ApiListener from
 * CofApiListeners so both sets of calls share the lifecycle and generic-failure methods. Every
 * listener except the session-token one adds onSessionExpired, so a handler of pairing or either
 * checkout path must deal with an expired session. The connected-checkout initializer alone gets
 * an extra branch for a user who is not paired.
 */
package pl.tallatia.cofinapp.module.api.interfaces;

import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.ApiListener;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostInitializeConnectedCheckoutRequest;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostCompleteConnectedCheckoutResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostCompletePairingResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostCompleteStandardCheckoutWithPairingResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostGetSessionTokenResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostInitializeConnectedCheckoutResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostInitializePairingResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostInitializeStandardCheckoutWithPairingResponse;

/**
 * Listeners of the in-app calls of ApiEngine, with the common members of {@link ApiListener}.
 */
public interface InAppApiListeners {

    /**
     * The transactionStatus of this response uses the Status enum nested in the
     * standard-checkout-with-pairing response.
     */
    interface PostCompleteConnectedCheckoutListener extends ApiListener {
        void onSuccess(PostCompleteConnectedCheckoutResponse response);
        void onSessionExpired();
    }

    interface PostCompletePairingListener extends ApiListener {
        void onSuccess(PostCompletePairingResponse response);
        void onSessionExpired();
    }

    interface PostCompleteStandardCheckoutWithPairingListener extends ApiListener {
        void onSuccess(PostCompleteStandardCheckoutWithPairingResponse response);
        void onSessionExpired();
    }

    /**
     * The only in-app listener without onSessionExpired.
     */
    interface PostGetSessionTokenListener extends ApiListener {
        void onSuccess(PostGetSessionTokenResponse response);
    }

    interface PostInitializeConnectedCheckoutListener extends ApiListener {
        void onSuccess(PostInitializeConnectedCheckoutResponse response);
        void onSessionExpired();
        /**
         * Receives the request that was sent rather than a response, so the handler has the
         * original checkout data at hand for this case.
         */
        void onUserNotPaired(PostInitializeConnectedCheckoutRequest originalRequest);
    }

    interface PostInitializePairingListener extends ApiListener {
        void onSuccess(PostInitializePairingResponse response);
        void onSessionExpired();
    }

    interface PostInitializeStandardCheckoutWithPairingListener extends ApiListener {
        void onSuccess(PostInitializeStandardCheckoutWithPairingResponse response);
        void onSessionExpired();
    }
}
