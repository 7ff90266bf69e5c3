/*
 * Defines the callbacks for the card-on-file calls. Every nested listener extends ApiListener, so
 * a handler implements the shared lifecycle and generic-failure methods plus its own onSuccess and
 * any failures that only its call can produce. Success callbacks receive the call's response
 * object, or nothing when the call returns no data. The 3-D Secure 2 listeners instead receive an
 * authentication id and, for a challenge, a form string.
 */
package pl.tallatia.cofinapp.module.api.interfaces;

import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.GetCardsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.GetMerchantDetailsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostCardsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostFinalize3ds1Response;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostInit3ds1Response;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostPaymentResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PutFinalize3dsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PutGetSessionTokenResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PutInitialize3dsResponse;

/**
 * Listeners of the COF calls of ApiEngine. Each call reports onStart, then onEnd, then one outcome.
 */
public interface CofApiListeners {

    /**
     * Every listener here and in InAppApiListeners extends this, so each handler implements these
     * five methods on top of its own outcomes.
     */
    interface ApiListener {
        void onStart();
        void onEnd();
        void onUnknownError();
        void onResponseFailure();
        /**
         * Receives the status as a RESPONSE_STATUS value, the same type
         * SimpleResponse.getEnumStatus returns, with a message beside it.
         */
        void onError(ApiStatus.RESPONSE_STATUS responseStatus, String message);
    }

    /**
     * Serves only as a namespace: the session-token listener is reached as
     * CheckListener.PutGetSessionTokenListener.
     */
    interface CheckListener {
        interface PutGetSessionTokenListener extends ApiListener {
            void onSuccess(PutGetSessionTokenResponse response);
        }
    }

    /**
     * The hard and soft delete listeners have identical members; only the interface type tells the
     * two calls apart.
     */
    interface DeleteCardHardListener extends ApiListener {
        void onSuccess();
    }

    interface DeleteCardSoftListener extends ApiListener {
        void onSuccess();
    }

    interface GetCardsListener extends ApiListener {
        void onSuccess(GetCardsResponse response);
        /**
         * An outcome separate from onError, so a handler can treat an unknown user apart from
         * other failures.
         */
        void onCantFindUser();
    }

    interface GetMerchantDetailsListener extends ApiListener {
        void onSuccess(GetMerchantDetailsResponse response);
    }

    interface PostCardsListener extends ApiListener {
        void onSuccess(PostCardsResponse response);
        /**
         * Each rejected field has its own method, so a form can mark the number, expiry or
         * description without parsing a message.
         */
        void onInvalidCardNo();
        void onInvalidCardExp();
        void onInvalidCardDesc();
        void onCardAlreadyExists();
        void onDescRequired();
    }

    /**
     * Unlike the initialize listener below, this one has only the frictionless and challenge
     * outcomes.
     */
    interface PostContinue3DS2AuthenticationListener extends ApiListener {
        void onFrictionless(String authenticationId);
        void onChallenge(String authenticationId, String challengeHtmlFormBase64);
    }

    interface PostFinalize3DS2AuthenticationListener extends ApiListener {
        void onSuccess(String authenticationId);
        void onPaymentFailure();
    }

    interface PostFinalize3ds1Listener extends ApiListener {
        void onSuccess(PostFinalize3ds1Response response);
    }

    interface PostInit3ds1Listener extends ApiListener {
        void onSuccess(PostInit3ds1Response response);
    }

    /**
     * Adds three outcomes to those of the continue listener: the 3DS method flow, no 3-D Secure 2
     * support and a refused card.
     */
    interface PostInitialize3DS2AuthenticationListener extends ApiListener {
        void onFrictionless(String authenticationId);
        void onChallenge(String authenticationId, String challengeHtmlFormBase64);
        void on3DSMethodFlow(String authenticationId);
        void on3DS2NotSupported();
        void onCardRefused();
    }

    interface PostPaymentListener extends ApiListener {
        void onSuccess(PostPaymentResponse response);
        void onNotFound();
        void onErrorInvalidCvc();
    }

    interface PutCheckAmountListener extends ApiListener {
        void onSuccess();
    }

    interface PutFinalize3dsListener extends ApiListener {
        void onSuccess(PutFinalize3dsResponse response);
        void onCantFindCard();
        void onInvalidCard();
        void onInvalidPaymentId();
        void onCardIsAlreadyVerified();
    }

    interface PutInitialize3dsListener extends ApiListener {
        void onSuccess(PutInitialize3dsResponse response);
    }

    /**
     * onSuccess takes no argument here, unlike the 3DS initialize and finalize listeners, which
     * receive a response.
     */
    interface PutVerifyLightListener extends ApiListener {
        void onSuccess();
        void onCardIsAlreadyVerified();
        void onMethodNotSupported();
        void onCardNotFound();
    }
}
