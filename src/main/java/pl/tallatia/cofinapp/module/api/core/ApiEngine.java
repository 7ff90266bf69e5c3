/*
 * Wraps each remote call behind the two Retrofit services used here in a static method that queues
 * the request and turns its result into calls on a listener supplied by the caller. Every method
 * calls onStart before queuing. When Retrofit answers, it calls onEnd and after that at most one
 * outcome callback, such as onSuccess, onError, onUnknownError or onResponseFailure. Calls built
 * from RestEngine.getApiInAppService() pick the outcome from the HTTP status code and read error
 * text from the error body. Calls built from getApiCofService() pick it from the status enum
 * carried inside the parsed body. No state is kept between calls, and each invocation owns its own
 * Call object and listener.
 */
package pl.tallatia.cofinapp.module.api.core;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.CheckListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.DeleteCardHardListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.DeleteCardSoftListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.GetCardsListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.GetMerchantDetailsListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostCardsListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostContinue3DS2AuthenticationListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostFinalize3DS2AuthenticationListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostFinalize3ds1Listener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostInit3ds1Listener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostInitialize3DS2AuthenticationListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostPaymentListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PutCheckAmountListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PutFinalize3dsListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PutInitialize3dsListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PutVerifyLightListener;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostCompleteConnectedCheckoutListener;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostCompletePairingListener;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostCompleteStandardCheckoutWithPairingListener;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostGetSessionTokenListener;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostInitializeConnectedCheckoutListener;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostInitializePairingListener;
import pl.tallatia.cofinapp.module.api.interfaces.InAppApiListeners.PostInitializeStandardCheckoutWithPairingListener;
import pl.tallatia.cofinapp.module.api.models.Card;
import pl.tallatia.cofinapp.module.api.models.Payment;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PostContinue3DS2AuthenticationRequest;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PostFinalize3DS2AuthenticationRequest;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PostFinalize3ds1Request;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PostInit3ds1Request;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PostInitialize3DS2AuthenticationRequest;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PutCheckAmountRequest;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PutFinalize3dsRequest;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PutGetSessionTokenRequest;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PutInitialize3dsRequest;
import pl.tallatia.cofinapp.module.api.request.CofRequests.PutVerifyLightRequest;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostCompleteConnectedCheckoutRequest;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostCompletePairingRequest;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostCompleteStandardCheckoutWithPairingRequest;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostGetSessionTokenRequest;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostInitializeConnectedCheckoutRequest;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostInitializePairingRequest;
import pl.tallatia.cofinapp.module.api.request.InAppRequests.PostInitializeStandardCheckoutWithPairingRequest;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.Auth3DSType;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.GetCardsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.GetMerchantDetailsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostCardsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostContinue3DS2AuthenticationResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostFinalize3DS2AuthenticationResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostFinalize3ds1Response;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostInit3ds1Response;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostInitialize3DS2AuthenticationResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostPaymentResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PutFinalize3dsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PutGetSessionTokenResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PutInitialize3dsResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostCompleteConnectedCheckoutResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostCompletePairingResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostCompleteStandardCheckoutWithPairingResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostGetSessionTokenResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostInitializeConnectedCheckoutResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostInitializePairingResponse;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostInitializeStandardCheckoutWithPairingResponse;
import pl.tallatia.cofinapp.module.api.response.SimpleResponse;
import pl.tallatia.cofinapp.module.api.utils.Logs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static methods and no fields, so two requests in flight at the same time never share
 * anything. Each method returns as soon as its request is queued, and its result arrives later
 * through the listener it was given.
 */
public class ApiEngine {

    /**
     * In-app call that checks the HTTP code, not a body status. Success needs a 200 whose body
     * carries a session token that is neither null nor zero-length. Any other 200 ends in
     * onUnknownError.
     */
    public static void completePairing(final PostCompletePairingRequest requestBody, final PostCompletePairingListener callback) {
        // onStart runs on the caller's thread before the request is queued, so a progress
        // indicator can be shown at once. Its matching onEnd comes later from whichever Retrofit
        // callback fires.
        callback.onStart();
        Call<PostCompletePairingResponse> call = RestEngine.getApiInAppService().completePairing(requestBody);
        // enqueue returns at once and runs the request in the background. Retrofit then calls
        // exactly one of onResponse or onFailure for this Call, so each listener gets one onEnd
        // per onStart.
        call.enqueue(new Callback<PostCompletePairingResponse>() {
            @Override
            public void onResponse(Call<PostCompletePairingResponse> call, Response<PostCompletePairingResponse> response) {
                // Retrofit fills body() only for successful HTTP codes. For the 500 branch below
                // it is null, and the text has to come from errorBody() instead.
                PostCompletePairingResponse body = response.body();
                // onEnd comes before every outcome callback, so the listener can hide progress
                // before it reacts to success or an error.
                callback.onEnd();
                // Only 200 and 500 have their own handling. For example, a 401 or a 404 falls to
                // the default branch and reaches onUnknownError, the same as a 200 without a
                // token.
                switch (response.code()) {
                    case 200:
                        // TextUtils.isEmpty is true for both null and zero-length text. A 200
                        // whose token field is absent or blank is therefore not passed on as
                        // success.
                        if (body != null && !TextUtils.isEmpty(body.getSessionToken())) {
                            callback.onSuccess(body);
                        } else {
                            callback.onUnknownError();
                        }
                        break;

                    case 500:
                        // errorMsg starts with no text. If reading the error body throws below, it
                        // stays that way, neither marker check matches, and onError receives it
                        // with no server text.
                        String errorMsg = "";
                        try {
                            // string() reads the whole error body and consumes it, so it can be
                            // read only once. The text is kept in errorMsg for both the marker
                            // check and onError.
                            errorMsg = response.errorBody().string();
                        } catch (IOException e) {
                        }

                        // This is a substring test. Any 500 body that contains the marker
                        // anywhere, for example inside a JSON error field, becomes
                        // onSessionExpired. Every other 500 reaches onError with
                        // INTERNAL_SERVER_ERROR and the raw body text.
                        if (errorMsg.contains("ERROR_BAD_TOKEN")) {
                            callback.onSessionExpired();
                        } else {
                            callback.onError(ApiStatus.RESPONSE_STATUS.INTERNAL_SERVER_ERROR, errorMsg);
                        }
                        break;

                    default:
                        callback.onUnknownError();
                }
            }

            @Override
            public void onFailure(Call<PostCompletePairingResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Uses the same dispatch as completePairing. A 200 counts only with a non-empty session token,
     * a 500 is split on the bad-token marker, and all other codes are unknown errors.
     */
    public static void completeStandardCheckoutWithPairing(final  PostCompleteStandardCheckoutWithPairingRequest requestBody, final PostCompleteStandardCheckoutWithPairingListener callback) {
        callback.onStart();
        Call<PostCompleteStandardCheckoutWithPairingResponse> call = RestEngine.getApiInAppService().completeStandardCheckoutWithPairing(requestBody);
        call.enqueue(new Callback<PostCompleteStandardCheckoutWithPairingResponse>() {
            @Override
            public void onResponse(Call<PostCompleteStandardCheckoutWithPairingResponse> call, Response<PostCompleteStandardCheckoutWithPairingResponse> response) {
                PostCompleteStandardCheckoutWithPairingResponse body = response.body();
                // As in every method here, onEnd fires before the outcome is chosen, whatever the
                // HTTP code turns out to be.
                callback.onEnd();
                switch (response.code()) {
                    case 200:
                        // The session token is the only field checked. The rest of the body goes
                        // to onSuccess unexamined.
                        if (body != null && !TextUtils.isEmpty(body.getSessionToken())) {
                            callback.onSuccess(body);
                        } else {
                            callback.onUnknownError();
                        }
                        break;

                    case 500:
                        String errorMsg = "";
                        try {
                            // The error body is read once into errorMsg. If reading fails, the
                            // message stays without text and the bad-token check below cannot
                            // match.
                            errorMsg = response.errorBody().string();
                        } catch (IOException e) {
                        }

                        // A 500 carrying the bad-token marker means the session expired. Any other
                        // 500 text reaches onError unchanged.
                        if (errorMsg.contains("ERROR_BAD_TOKEN")) {
                            callback.onSessionExpired();
                        } else {
                            callback.onError(ApiStatus.RESPONSE_STATUS.INTERNAL_SERVER_ERROR, errorMsg);
                        }
                        break;

                    default:
                        callback.onUnknownError();
                }
            }

            @Override
            public void onFailure(Call<PostCompleteStandardCheckoutWithPairingResponse> call, Throwable t) {
                // Transport failures give only onEnd and onResponseFailure. No status or message
                // is available to pass on.
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Follows the HTTP-code dispatch of the other in-app calls, but with a looser success rule.
     */
    public static void completeConnectedCheckout(final PostCompleteConnectedCheckoutRequest requestBody, final PostCompleteConnectedCheckoutListener callback) {
        callback.onStart();
        Call<PostCompleteConnectedCheckoutResponse> call = RestEngine.getApiInAppService().completeConnectedCheckout(requestBody);
        call.enqueue(new Callback<PostCompleteConnectedCheckoutResponse>() {
            @Override
            public void onResponse(Call<PostCompleteConnectedCheckoutResponse> call, Response<PostCompleteConnectedCheckoutResponse> response) {
                PostCompleteConnectedCheckoutResponse body = response.body();
                callback.onEnd();
                switch (response.code()) {
                    case 200:
                        // Unlike the pairing calls, no field of the body is checked. Any 200 with
                        // a parsed body goes to onSuccess, and only a 200 with no body becomes
                        // onUnknownError.
                        if (body != null) {
                            callback.onSuccess(body);
                        } else {
                            callback.onUnknownError();
                        }
                        break;

                    case 500:
                        String errorMsg = "";
                        try {
                            errorMsg = response.errorBody().string();
                        } catch (IOException e) {
                        }

                        // This call recognises only the bad-token marker. Any other 500 text,
                        // whatever it contains, goes to onError.
                        if (errorMsg.contains("ERROR_BAD_TOKEN")) {
                            callback.onSessionExpired();
                        } else {
                            callback.onError(ApiStatus.RESPONSE_STATUS.INTERNAL_SERVER_ERROR, errorMsg);
                        }
                        break;

                    default:
                        callback.onUnknownError();
                }
            }

            @Override
            public void onFailure(Call<PostCompleteConnectedCheckoutResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * A COF step of 3DS2 authentication. The outcome comes from the status enum inside the body
     * and, on success, from the selected authentication type.
     */
    public static void continue3ds2Authentication(final PostContinue3DS2AuthenticationRequest requestBody, final PostContinue3DS2AuthenticationListener callback) {
        callback.onStart();
        Call<PostContinue3DS2AuthenticationResponse> call = RestEngine.getApiCofService().continue3ds2Authentication(requestBody);
        call.enqueue(new Callback<PostContinue3DS2AuthenticationResponse>() {
            @Override
            public void onResponse(Call<PostContinue3DS2AuthenticationResponse> call, Response<PostContinue3DS2AuthenticationResponse> response) {
                // onEnd runs before the body is read here, while some other methods read it first.
                // The order has no effect, because only the outcome callbacks use the body.
                callback.onEnd();
                PostContinue3DS2AuthenticationResponse result = response.body();
                // Retrofit leaves body() null when the HTTP code is not successful. Because of
                // that, an HTTP error on a COF call ends here in onUnknownError and never reaches
                // onError with a server message.
                if (result == null) {
                    callback.onUnknownError();
                } else {
                    switch (result.getEnumStatus()) {
                        case SUCCESS:
                            switch (result.getSelectedType()) {
                                case FRICTIONLESS:
                                    // A frictionless result passes on only the authentication id.
                                    // No form or further data is needed for this outcome.
                                    callback.onFrictionless(result.getAuthenticationId());
                                    break;
                                case CHALLENGE:
                                    // The challenge form is passed on still Base64-encoded,
                                    // exactly as the response holds it. Decoding and showing it is
                                    // left to the listener.
                                    callback.onChallenge(result.getAuthenticationId(), result.getChallengeHtmlFormBase64());
                                    break;
                                default:
                                    // Any other selected type on this continue step is reported as
                                    // unknown. That includes METHOD_3DS, which only the initialize
                                    // step accepts.
                                    callback.onUnknownError();
                            }
                            break;
                        // UNKNOWN_ERROR goes to onUnknownError and never to onError. Every other
                        // non-success status reaches onError together with the server message.
                        case UNKNOWN_ERROR:
                            callback.onUnknownError();
                            break;
                        default:
                            // The listener's onError is wrapped so that an exception it throws is
                            // caught and logged. It does not escape into Retrofit's callback.
                            try {
                                callback.onError(result.getEnumStatus(), result.getMessage());
                            } catch (Exception e) {
                                Logs.e(e);
                            }
                    }
                }
            }

            @Override
            public void onFailure(Call<PostContinue3DS2AuthenticationResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Removes a card by its id. The id goes to the service call directly and no request body is
     * built. The outcome comes from the status enum of a SimpleResponse.
     */
    public static void deleteCardHard(String cardId, final DeleteCardHardListener callback) {
        callback.onStart();
        // Hard and soft deletion call different service methods, but their results are mapped here
        // in the same way.
        Call<SimpleResponse> call = RestEngine.getApiCofService().deleteCardHard(cardId);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                SimpleResponse body = response.body();
                callback.onEnd();
                // A missing body and UNKNOWN_ERROR both end in onUnknownError. Success carries no
                // payload.
                if (body == null) {
                    callback.onUnknownError();
                    return;
                }

                // Only SUCCESS and UNKNOWN_ERROR have their own callbacks. Every other status,
                // with its message, is left to onError.
                switch (body.getEnumStatus()) {
                    case SUCCESS:
                        callback.onSuccess();
                        break;
                    case UNKNOWN_ERROR:
                        callback.onUnknownError();
                        break;
                    default:
                        try {
                            // The enum status is passed along with the message, so the listener
                            // can tell apart failures that have no dedicated callback.
                            callback.onError(body.getEnumStatus(), body.getMessage());
                        } catch (Exception e) {
                        }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Mirrors deleteCardHard in every branch. Only the service method called for this card id
     * differs.
     */
    public static void deleteCardSoft(String cardId, final DeleteCardSoftListener callback) {
        callback.onStart();
        Call<SimpleResponse> call = RestEngine.getApiCofService().deleteCardSoft(cardId);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                SimpleResponse body = response.body();
                callback.onEnd();
                // A missing body, for example after an HTTP error code, is treated like
                // UNKNOWN_ERROR, and no message is passed.
                if (body == null) {
                    callback.onUnknownError();
                    return;
                }

                switch (body.getEnumStatus()) {
                    case SUCCESS:
                        callback.onSuccess();
                        break;
                    case UNKNOWN_ERROR:
                        callback.onUnknownError();
                        break;
                    default:
                        try {
                            callback.onError(body.getEnumStatus(), body.getMessage());
                        } catch (Exception e) {
                        }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * The COF step that closes 3DS2 authentication. Call-level status and the separate
     * authentication status are checked in turn.
     */
    public static void finalize3ds2Authentication(final PostFinalize3DS2AuthenticationRequest requestBody, final PostFinalize3DS2AuthenticationListener callback) {
        callback.onStart();
        Call<PostFinalize3DS2AuthenticationResponse> call = RestEngine.getApiCofService().finalize3ds2Authentication(requestBody);
        call.enqueue(new Callback<PostFinalize3DS2AuthenticationResponse>() {
            @Override
            public void onResponse(Call<PostFinalize3DS2AuthenticationResponse> call, Response<PostFinalize3DS2AuthenticationResponse> response) {
                callback.onEnd();
                PostFinalize3DS2AuthenticationResponse result = response.body();
                if (result == null) {
                    callback.onUnknownError();
                } else {
                    switch (result.getEnumStatus()) {
                        case SUCCESS:
                            // Only the authentication statuses "Y" and "A" lead to
                            // onSuccess with the authentication id. Any other authentication
                            // status after a successful call goes to onPaymentFailure, which is
                            // kept apart from call-level errors.
                            switch (result.getAuthenticationEnumStatus()) {
                                case VERIFICATION_SUCCESSFUL:
                                case ATTEMPTS_PROCESSING_PERFORMED:
                                    // onSuccess receives only the authentication id, not the whole
                                    // response object.
                                    callback.onSuccess(result.getAuthenticationId());
                                    break;
                                default:
                                    callback.onPaymentFailure();
                            }
                            break;
                        case UNKNOWN_ERROR:
                            callback.onUnknownError();
                            break;
                        default:
                            try {
                                // A call-level error other than UNKNOWN_ERROR reaches onError with
                                // its status and message. The exception guard around it logs what
                                // the listener throws.
                                callback.onError(result.getEnumStatus(), result.getMessage());
                            } catch (Exception e) {
                                Logs.e(e);
                            }
                    }
                }
            }

            @Override
            public void onFailure(Call<PostFinalize3DS2AuthenticationResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Fetches the user's cards with no arguments. The list is filtered before the listener sees
     * it.
     */
    public static void getCards(final GetCardsListener callback) {
        callback.onStart();
        Call<GetCardsResponse> call = RestEngine.getApiCofService().getCards();
        call.enqueue(new Callback<GetCardsResponse>() {
            @Override
            public void onResponse(Call<GetCardsResponse> call, Response<GetCardsResponse> response) {
                GetCardsResponse cardResponse = response.body();
                callback.onEnd();
                if (cardResponse == null) {
                    callback.onUnknownError();
                } else {
                    switch (cardResponse.getEnumStatus()) {
                        case SUCCESS:
                            // only verified cards are passed on
                            ArrayList<Card> cards = new ArrayList<>();
                            // Example: if the response lists three cards and only the second is
                            // verified, onSuccess receives a response holding just that card. If
                            // no card is verified, onSuccess still fires, with an empty list.
                            for (Card card : cardResponse.getCards()) {
                                if (card.isVerified())
                                    cards.add(card);
                            }
                            // The filtered list replaces the one inside the same response object.
                            // This is why onSuccess gets the original response with verified cards
                            // only, not a separate list.
                            cardResponse.setCards(cards);
                            callback.onSuccess(cardResponse);
                            break;
                        // A missing user has its own callback here, apart from both onUnknownError
                        // and onError.
                        case CANT_FIND_USER:
                            callback.onCantFindUser();
                            break;
                        case UNKNOWN_ERROR:
                            callback.onUnknownError();
                            break;
                        default:
                            try {
                                // Any status not matched above, with its message, is forwarded to
                                // onError.
                                callback.onError(cardResponse.getEnumStatus(), cardResponse.getMessage());
                            } catch (Exception e) {
                            }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetCardsResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Takes no input. A SUCCESS response is handed to onSuccess whole, without checking any of its
     * fields.
     */
    public static void getMerchantDetails(final GetMerchantDetailsListener callback) {
        callback.onStart();
        Call<GetMerchantDetailsResponse> call = RestEngine.getApiCofService().getMerchantDetails();
        call.enqueue(new Callback<GetMerchantDetailsResponse>() {
            @Override
            public void onResponse(Call<GetMerchantDetailsResponse> call, Response<GetMerchantDetailsResponse> response) {
                GetMerchantDetailsResponse apiResponse = response.body();
                callback.onEnd();
                if (apiResponse == null) {
                    callback.onUnknownError();
                } else {
                    switch (apiResponse.getEnumStatus()) {
                        case SUCCESS:
                            // No field of the merchant response is checked. The listener receives
                            // whatever the server returned under SUCCESS.
                            callback.onSuccess(apiResponse);
                            break;
                        case UNKNOWN_ERROR:
                            callback.onUnknownError();
                            break;
                        default:
                            try {
                                callback.onError(apiResponse.getEnumStatus(), apiResponse.getMessage());
                            } catch (Exception e) {
                            }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMerchantDetailsResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * An in-app call that, like the other in-app calls, treats a 200 as success only when the body
     * has a non-empty session token. Its 500 handling differs from theirs.
     */
    public static void getSessionToken(final PostGetSessionTokenRequest requestBody, final PostGetSessionTokenListener callback) {
        callback.onStart();
        Call<PostGetSessionTokenResponse> call = RestEngine.getApiInAppService().getSessionToken(requestBody);
        call.enqueue(new Callback<PostGetSessionTokenResponse>() {
            @Override
            public void onResponse(Call<PostGetSessionTokenResponse> call, Response<PostGetSessionTokenResponse> response) {
                PostGetSessionTokenResponse body = response.body();
                callback.onEnd();
                switch (response.code()) {
                    case 200:
                        if (body != null && !TextUtils.isEmpty(body.getSessionToken())) {
                            callback.onSuccess(body);
                        } else {
                            callback.onUnknownError();
                        }
                        break;

                    case 500:
                        // This call does not look for the bad-token marker, so every 500, expired
                        // session included, reaches onError with INTERNAL_SERVER_ERROR and the
                        // body text. If the error body cannot be read, the result is
                        // onUnknownError instead of an onError with no text.
                        try {
                            callback.onError(ApiStatus.RESPONSE_STATUS.INTERNAL_SERVER_ERROR, response.errorBody().string());
                        } catch (IOException e) {
                            callback.onUnknownError();
                        }
                        break;

                    default:
                        callback.onUnknownError();
                }
            }

            @Override
            public void onFailure(Call<PostGetSessionTokenResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Exchanges the given token for a session through the COF service's getSessionToken. The token
     * is wrapped in a PutGetSessionTokenRequest, and the outcome follows the enum-status mapping
     * of the COF calls.
     */
    public static void getToken(String token, final CheckListener.PutGetSessionTokenListener callback) {
        callback.onStart();
        // The method builds the request object itself from the token string, so callers pass only
        // the token.
        Call<PutGetSessionTokenResponse> call = RestEngine.getApiCofService().getSessionToken(new PutGetSessionTokenRequest(token));
        call.enqueue(new Callback<PutGetSessionTokenResponse>() {
            @Override
            public void onResponse(Call<PutGetSessionTokenResponse> call, Response<PutGetSessionTokenResponse> response) {
                PutGetSessionTokenResponse result = response.body();
                callback.onEnd();
                if (result == null) {
                    callback.onUnknownError();
                    return;
                }
                // The whole response goes to onSuccess. UNKNOWN_ERROR and a missing body both end in
                // onUnknownError.
                switch (result.getEnumStatus()) {
                    case SUCCESS:
                        callback.onSuccess(result);
                        break;
                    case UNKNOWN_ERROR:
                        callback.onUnknownError();
                        break;
                    default:
                        try {
                            callback.onError(result.getEnumStatus(), result.getMessage());
                        } catch (Exception e) {

                        }
                }
            }

            @Override
            public void onFailure(Call<PutGetSessionTokenResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * The first 3DS2 step, with the most dedicated outcomes. Callbacks are chosen from the
     * selected authentication type on success and from specific statuses otherwise.
     */
    public static void initialize3DSAuthentication(final PostInitialize3DS2AuthenticationRequest requestBody, final PostInitialize3DS2AuthenticationListener callback) {
        callback.onStart();
        Call<PostInitialize3DS2AuthenticationResponse> call = RestEngine.getApiCofService().initialize3ds2Authentication(requestBody);
        call.enqueue(new Callback<PostInitialize3DS2AuthenticationResponse>() {
            @Override
            public void onResponse(Call<PostInitialize3DS2AuthenticationResponse> call, Response<PostInitialize3DS2AuthenticationResponse> response) {
                callback.onEnd();
                PostInitialize3DS2AuthenticationResponse result = response.body();
                if (result == null) {
                    callback.onUnknownError();
                } else {
                    switch (result.getEnumStatus()) {
                        case SUCCESS:
                            switch (result.getSelectedType()) {
                                case FRICTIONLESS:
                                    callback.onFrictionless(result.getAuthenticationId());
                                    break;
                                case CHALLENGE:
                                    callback.onChallenge(result.getAuthenticationId(), result.getChallengeHtmlFormBase64());
                                    break;
                                // Only this step accepts METHOD_3DS. on3DSMethodFlow receives just
                                // the authentication id, with no challenge form.
                                case METHOD_3DS:
                                    callback.on3DSMethodFlow(result.getAuthenticationId());
                                    break;
                                default:
                                    // only UNKNOWN is reported as an error, any other type is ignored
                                    if (result.getSelectedType() == Auth3DSType.UNKNOWN) {
                                        callback.onUnknownError();
                                    }
                                    break;
                            }
                            break;

                        // A card not enrolled for 3DS2 gets its own callback rather than onError,
                        // so the listener can tell it apart from other server errors.
                        case CARD_NOT_ENROLLED_TDS2:
                            callback.on3DS2NotSupported();
                            break;

                        // A bank refusal is also reported on its own through onCardRefused,
                        // without the server message.
                        case REFUSED_BY_BANK:
                            callback.onCardRefused();
                            break;

                        case UNKNOWN_ERROR:
                            callback.onUnknownError();
                            break;

                        default:
                            try {
                                // Statuses with no dedicated branch reach onError. An exception
                                // thrown by the listener is logged, not rethrown.
                                callback.onError(result.getEnumStatus(), result.getMessage());
                            } catch (Exception e) {
                                Logs.e(e);
                            }
                    }
                }
            }

            @Override
            public void onFailure(Call<PostInitialize3DS2AuthenticationResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * An in-app call that needs a 200 with a non-empty redirect URL to succeed. It is the only one
     * that tells a second error marker apart on a 500.
     */
    public static void initializeConnectedCheckout(final PostInitializeConnectedCheckoutRequest requestBody, final PostInitializeConnectedCheckoutListener callback) {
        callback.onStart();
        Call<PostInitializeConnectedCheckoutResponse> call = RestEngine.getApiInAppService().initializeConnectedCheckout(requestBody);
        call.enqueue(new Callback<PostInitializeConnectedCheckoutResponse>() {
            @Override
            public void onResponse(Call<PostInitializeConnectedCheckoutResponse> call, Response<PostInitializeConnectedCheckoutResponse> response) {
                PostInitializeConnectedCheckoutResponse body = response.body();
                callback.onEnd();
                switch (response.code()) {
                    case 200:
                        // Here the redirect URL is what has to be present. The session token that
                        // the pairing-completion calls check is not looked at.
                        if (body != null && !TextUtils.isEmpty(body.getRedirectUrl())) {
                            callback.onSuccess(body);
                        } else {
                            callback.onUnknownError();
                        }
                        break;

                    case 500:
                        String errorMsg = "";
                        try {
                            errorMsg = response.errorBody().string();
                        } catch (IOException e) {
                        }

                        // The bad-token check runs first, so a message that holds both markers
                        // ends in onSessionExpired. The access-token marker gives onUserNotPaired,
                        // which gets the original request object back so the listener can act on
                        // it without having kept its own copy.
                        if (errorMsg.contains("ERROR_BAD_TOKEN")) {
                            callback.onSessionExpired();
                        } else if (errorMsg.contains("ERROR_LONG_ACCESS_TOKEN_NOT_FOUND")) {
                            callback.onUserNotPaired(requestBody);
                        } else {
                            callback.onError(ApiStatus.RESPONSE_STATUS.INTERNAL_SERVER_ERROR, errorMsg);
                        }
                        break;

                    default:
                        callback.onUnknownError();
                }
            }

            @Override
            public void onFailure(Call<PostInitializeConnectedCheckoutResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Starts pairing through the in-app service. A 200 counts only with a non-empty redirect URL,
     * and a 500 is split on the bad-token marker.
     */
    public static void initializePairing(final PostInitializePairingRequest requestBody, final PostInitializePairingListener callback) {
        callback.onStart();
        Call<PostInitializePairingResponse> call = RestEngine.getApiInAppService().initializePairing(requestBody);
        call.enqueue(new Callback<PostInitializePairingResponse>() {
            @Override
            public void onResponse(Call<PostInitializePairingResponse> call, Response<PostInitializePairingResponse> response) {
                PostInitializePairingResponse body = response.body();
                callback.onEnd();
                switch (response.code()) {
                    case 200:
                        // A 200 with no body, or with a redirect URL that is null or zero-length,
                        // ends in onUnknownError.
                        if (body != null && !TextUtils.isEmpty(body.getRedirectUrl())) {
                            callback.onSuccess(body);
                        } else {
                            callback.onUnknownError();
                        }
                        break;
                    case 500:
                        String errorMsg = "";
                        try {
                            errorMsg = response.errorBody().string();
                        } catch (IOException e) {
                        }

                        // Only the bad-token marker is recognised here. The access-token marker
                        // handled by initializeConnectedCheckout would go to onError on this call.
                        if (errorMsg.contains("ERROR_BAD_TOKEN")) {
                            callback.onSessionExpired();
                        } else {
                            callback.onError(ApiStatus.RESPONSE_STATUS.INTERNAL_SERVER_ERROR, errorMsg);
                        }
                        break;
                    default:
                        callback.onUnknownError();
                }
            }

            @Override
            public void onFailure(Call<PostInitializePairingResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Same dispatch as initializePairing. Success needs a 200 with a non-empty redirect URL, and a
     * 500 with the bad-token marker means the session expired.
     */
    public static void initializeStandardCheckoutWithPairing(final PostInitializeStandardCheckoutWithPairingRequest requestBody, final PostInitializeStandardCheckoutWithPairingListener callback) {
        callback.onStart();
        Call<PostInitializeStandardCheckoutWithPairingResponse> call = RestEngine.getApiInAppService().initializeStandardCheckoutWithPairing(requestBody);
        call.enqueue(new Callback<PostInitializeStandardCheckoutWithPairingResponse>() {
            @Override
            public void onResponse(Call<PostInitializeStandardCheckoutWithPairingResponse> call, Response<PostInitializeStandardCheckoutWithPairingResponse> response) {
                PostInitializeStandardCheckoutWithPairingResponse body = response.body();
                callback.onEnd();
                switch (response.code()) {
                    case 200:
                        // The redirect URL is the only field checked before the body is handed to
                        // onSuccess.
                        if (body != null && !TextUtils.isEmpty(body.getRedirectUrl())) {
                            callback.onSuccess(body);
                        } else {
                            callback.onUnknownError();
                        }
                        break;

                    case 500:
                        String errorMsg = "";
                        try {
                            errorMsg = response.errorBody().string();
                        } catch (IOException e) {
                        }

                        // The raw error text of any other 500 is passed to onError as it was read.
                        if (errorMsg.contains("ERROR_BAD_TOKEN")) {
                            callback.onSessionExpired();
                        } else {
                            callback.onError(ApiStatus.RESPONSE_STATUS.INTERNAL_SERVER_ERROR, errorMsg);
                        }
                        break;

                    default:
                        callback.onUnknownError();
                }
            }

            @Override
            public void onFailure(Call<PostInitializeStandardCheckoutWithPairingResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Sends the card object itself as the request body, then maps the response status enum to
     * callbacks.
     */
    public static void postCard(Card card, final PostCardsListener callback) {
        callback.onStart();
        Call<PostCardsResponse> call = RestEngine.getApiCofService().postCards(card);
        call.enqueue(new Callback<PostCardsResponse>() {
            @Override
            public void onResponse(Call<PostCardsResponse> call, Response<PostCardsResponse> response) {
                PostCardsResponse result = response.body();
                callback.onEnd();
                if (result == null) {
                    callback.onUnknownError();
                    return;
                }
                switch (result.getEnumStatus()) {
                    case SUCCESS:
                        callback.onSuccess(result);
                        break;
                    // Each card validation status has its own callback, none of which carries the
                    // server message. Example: INVALID_CARD_EXP calls only onInvalidCardExp, never
                    // onError.
                    case INVALID_CARD_NO:
                        callback.onInvalidCardNo();
                        break;
                    case INVALID_CARD_EXP:
                        callback.onInvalidCardExp();
                        break;
                    case INVALID_CARD_DESC:
                        callback.onInvalidCardDesc();
                        break;
                    // A duplicate card is reported through onCardAlreadyExists and is kept apart
                    // from generic errors.
                    case CARD_ALREADY_EXISTS:
                        callback.onCardAlreadyExists();
                        break;
                    case UNKNOWN_ERROR:
                        callback.onUnknownError();
                        break;
                    default:
                        try {
                            // Statuses outside the validation set and UNKNOWN_ERROR reach onError
                            // with their message.
                            callback.onError(result.getEnumStatus(), result.getMessage());
                        } catch (Exception e) {
                        }
                }
            }

            @Override
            public void onFailure(Call<PostCardsResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Closes 3DS1 authentication. It checks the call status with an if and then the authentication
     * status with a switch.
     */
    public static void postFinalize3ds1(PostFinalize3ds1Request requestBody, final PostFinalize3ds1Listener callback) {
        callback.onStart();
        Call<PostFinalize3ds1Response> call = RestEngine.getApiCofService().postFinalize3ds1(requestBody);
        call.enqueue(new Callback<PostFinalize3ds1Response>() {
            @Override
            public void onResponse(Call<PostFinalize3ds1Response> call, Response<PostFinalize3ds1Response> response) {
                callback.onEnd();
                PostFinalize3ds1Response result = response.body();
                if (result == null) {
                    callback.onUnknownError();
                } else if (result.getEnumStatus() == ApiStatus.RESPONSE_STATUS.SUCCESS) {

                    // "Y" and "A" are both accepted as a completed 3DS1
                    // authentication. Every other authentication status is reported as unknown.
                    switch (result.getAuthenticationEnumStatus()) {
                        case VERIFICATION_SUCCESSFUL:
                        case ATTEMPTS_PROCESSING_PERFORMED:
                            // The whole response, not just an id, goes to onSuccess in this 3DS1
                            // step.
                            callback.onSuccess(result);
                            break;
                        default:
                            callback.onUnknownError();
                    }
                } else {
                    // Unlike the other COF methods, this one has no onError path. Every status
                    // other than SUCCESS ends here in onUnknownError, and the server message is
                    // not passed on.
                    callback.onUnknownError();
                }
            }

            @Override
            public void onFailure(Call<PostFinalize3ds1Response> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Starts 3DS1 authentication. Even a successful call is accepted only with an acceptable
     * authentication status.
     */
    public static void postInit3ds1(PostInit3ds1Request requestBody, final PostInit3ds1Listener callback) {
        callback.onStart();
        Call<PostInit3ds1Response> call = RestEngine.getApiCofService().postInit3ds1(requestBody);
        call.enqueue(new Callback<PostInit3ds1Response>() {
            @Override
            public void onResponse(Call<PostInit3ds1Response> call, Response<PostInit3ds1Response> response) {
                callback.onEnd();
                PostInit3ds1Response result = response.body();
                if (result == null) {
                    callback.onUnknownError();
                } else {
                    switch (result.getEnumStatus()) {
                        case SUCCESS:
                            // Even when the call succeeded, an authentication status other than
                            // "Y" or "A" ends in onUnknownError, not onError.
                            switch (result.getAuthenticationEnumStatus()) {
                                case VERIFICATION_SUCCESSFUL:
                                case ATTEMPTS_PROCESSING_PERFORMED:
                                    // The full response object is passed on success, as in
                                    // postFinalize3ds1.
                                    callback.onSuccess(result);
                                    break;
                                default:
                                    callback.onUnknownError();
                            }
                            break;
                        case UNKNOWN_ERROR:
                            callback.onUnknownError();
                            break;
                        default:
                            try {
                                // A call-level error with a specific status reaches onError, and
                                // an exception thrown by the listener is logged.
                                callback.onError(result.getEnumStatus(), result.getMessage());
                            } catch (Exception e) {
                                Logs.e(e);
                            }
                    }
                }
            }

            @Override
            public void onFailure(Call<PostInit3ds1Response> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Sends the payment object as the request body. Success, a missing payment and a wrong CVC
     * each have their own callback.
     */
    public static void postPayment(Payment payment, final PostPaymentListener callback) {
        callback.onStart();
        Call<PostPaymentResponse> call = RestEngine.getApiCofService().postPayment(payment);
        call.enqueue(new Callback<PostPaymentResponse>() {
            @Override
            public void onResponse(Call<PostPaymentResponse> call, Response<PostPaymentResponse> response) {
                PostPaymentResponse result = response.body();
                callback.onEnd();
                if (result == null) {
                    callback.onUnknownError();
                    return;
                }
                switch (result.getEnumStatus()) {
                    case SUCCESS:
                        // onSuccess gets the whole payment response without any field being
                        // checked here.
                        callback.onSuccess(result);
                        break;
                    // NOT_FOUND has a dedicated callback. It is distinct from onUnknownError,
                    // which covers a missing body and UNKNOWN_ERROR.
                    case NOT_FOUND:
                        callback.onNotFound();
                        break;
                    case UNKNOWN_ERROR:
                        callback.onUnknownError();
                        break;
                    // A wrong CVC is reported through onErrorInvalidCvc, with no message, so the
                    // listener can ask for the CVC again without parsing an error text.
                    case ERROR_INVALID_CVC:
                        callback.onErrorInvalidCvc();
                        break;

                    default:
                        try {
                            callback.onError(result.getEnumStatus(), result.getMessage());
                        } catch (Exception e) {
                        }
                }
            }

            @Override
            public void onFailure(Call<PostPaymentResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * The amount is given as a String and wrapped unchanged in PutCheckAmountRequest. The card id
     * goes to the service call separately.
     */
    public static void putCheckAmount(String cardId, final String amount, final PutCheckAmountListener callback) {
        callback.onStart();
        // No parsing or formatting of the amount happens here. Whatever text the caller gives is
        // what the request carries.
        Call<SimpleResponse> call = RestEngine.getApiCofService().putCheckAmount(cardId, new PutCheckAmountRequest(amount));
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                SimpleResponse result = response.body();
                callback.onEnd();
                if (result == null) {
                    callback.onUnknownError();
                    return;
                }
                // This method has no status-specific callbacks. Every status other than SUCCESS
                // and UNKNOWN_ERROR reaches onError.
                switch (result.getEnumStatus()) {
                    case SUCCESS:
                        // onSuccess takes no arguments, so nothing from the response body reaches
                        // the listener on success.
                        callback.onSuccess();
                        break;

                    case UNKNOWN_ERROR:
                        callback.onUnknownError();
                        break;

                    default:
                        try {
                            callback.onError(result.getEnumStatus(), result.getMessage());
                        } catch (Exception e) {
                        }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Finalizes 3DS for one card. cvc, paRes and paymentId are passed through without being read
     * here.
     */
    public static void putFinalize3ds(String cardId, final String cvc, final String paRes, final String paymentId, final PutFinalize3dsListener callback) {
        callback.onStart();
        // cardId is passed to the service separately from the request body. The body carries
        // cvc, paRes and paymentId, in that order.
        Call<PutFinalize3dsResponse> call = RestEngine.getApiCofService().putFinalize3ds(cardId, new PutFinalize3dsRequest(cvc, paRes, paymentId));
        call.enqueue(new Callback<PutFinalize3dsResponse>() {
            @Override
            public void onResponse(Call<PutFinalize3dsResponse> call, Response<PutFinalize3dsResponse> response) {
                // The response is checked for null before its status is read, since a
                // non-successful HTTP code leaves the body empty.
                PutFinalize3dsResponse result = response.body();
                callback.onEnd();
                if (result == null) {
                    callback.onUnknownError();
                    return;
                }
                switch (result.getEnumStatus()) {
                    case SUCCESS:
                        // The full finalize response goes to onSuccess unexamined.
                        callback.onSuccess(result);
                        break;
                    // CANT_FIND_CARD has a dedicated callback on this finalize step.
                    case CANT_FIND_CARD:
                        callback.onCantFindCard();
                        break;
                    case UNKNOWN_ERROR:
                        callback.onUnknownError();
                        break;
                    default:
                        try {
                            // Every other status, with its message, is reported through onError.
                            callback.onError(result.getEnumStatus(), result.getMessage());
                        } catch (Exception e) {
                        }
                }
            }

            @Override
            public void onFailure(Call<PutFinalize3dsResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Starts 3DS for one card with the given return URL. Call-level failures follow the same
     * mapping as the other COF calls.
     */
    public static void putInitialize3ds(String cardId, final String returnUrl, final PutInitialize3dsListener callback) {
        callback.onStart();
        // The return URL is sent unchanged inside the request body, and cardId separately. The
        // whole response goes to onSuccess.
        Call<PutInitialize3dsResponse> call = RestEngine.getApiCofService().putInitialize3ds(cardId, new PutInitialize3dsRequest(returnUrl));
        call.enqueue(new Callback<PutInitialize3dsResponse>() {
            @Override
            public void onResponse(Call<PutInitialize3dsResponse> call, Response<PutInitialize3dsResponse> response) {
                // A null body, as after a non-2xx HTTP code, is reported as an unknown error
                // before any status is read.
                PutInitialize3dsResponse result = response.body();
                callback.onEnd();
                if (result == null) {
                    callback.onUnknownError();
                    return;
                }
                switch (result.getEnumStatus()) {
                    case SUCCESS:
                        // onSuccess gets the whole response. None of its fields are checked here.
                        callback.onSuccess(result);
                        break;

                    case UNKNOWN_ERROR:
                        callback.onUnknownError();
                        break;

                    default:
                        try {
                            // Statuses other than SUCCESS and UNKNOWN_ERROR, with the server
                            // message, are left to onError.
                            callback.onError(result.getEnumStatus(), result.getMessage());
                        } catch (Exception e) {
                        }
                }
            }

            @Override
            public void onFailure(Call<PutInitialize3dsResponse> call, Throwable t) {
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }

    /**
     * Verifies a card using the merchant id and the CVC. Several statuses are mapped to dedicated
     * callbacks.
     */
    public static void putVerifyLight(String cardId, final String mid, final String cvc, final PutVerifyLightListener callback) {
        callback.onStart();
        // PutVerifyLightRequest takes cvc first and mid second, the reverse of this method's
        // parameter order. Swapping the arguments here would send each value in the other's field.
        Call<SimpleResponse> call = RestEngine.getApiCofService().putVerifyLight(cardId, new PutVerifyLightRequest(cvc, mid));
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                SimpleResponse result = response.body();
                callback.onEnd();
                if (result == null) {
                    callback.onUnknownError();
                    return;
                }
                switch (result.getEnumStatus()) {
                    case SUCCESS:
                        callback.onSuccess();
                        break;
                    // An already verified card is its own outcome, kept apart from onError.
                    case ERROR_CARD_IS_ALREADY_VERIFIED:
                        callback.onCardIsAlreadyVerified();
                        break;
                    // METHOD_NOT_SUPPORTED has a dedicated callback, so the listener can handle a
                    // verification method the server will not use.
                    case METHOD_NOT_SUPPORTED:
                        callback.onMethodNotSupported();
                        break;
                    // This status maps to onCardNotFound here, while putFinalize3ds maps the same
                    // CANT_FIND_CARD status to onCantFindCard. Each listener type has its own name
                    // for it.
                    case CANT_FIND_CARD:
                        callback.onCardNotFound();
                        break;
                    case UNKNOWN_ERROR:
                        callback.onUnknownError();
                        break;
                    default:
                        try {
                            // Remaining statuses reach onError along with the server message.
                            callback.onError(result.getEnumStatus(), result.getMessage());
                        } catch (Exception e) {
                        }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                // As in every method, a failed transport gives onEnd and then onResponseFailure,
                // with no status or message.
                callback.onEnd();
                callback.onResponseFailure();
            }
        });
    }
}
