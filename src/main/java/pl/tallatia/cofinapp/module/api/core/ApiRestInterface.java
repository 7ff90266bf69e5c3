/*
 * Declares the HTTP endpoints as Retrofit methods. Each returns an unexecuted Call, and no request
 * is sent until the caller runs execute or enqueue on it. Paths have no leading slash, so Retrofit
 * resolves them against the base URL of the Retrofit instance the interface is created from. One
 * interface can serve both services because each service calls only its own methods. Bodies marked
 * @Body are turned into request content by the converter that instance was built with.
 */
package pl.tallatia.cofinapp.module.api.core;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The Retrofit interface of both services of RestEngine: the card-on-file calls and the in-app
 * calls, each service using its own part.
 */
public interface ApiRestInterface {

    // card on file

    @GET("cards")
    Call<GetCardsResponse> getCards();

    /**
     * Like getCards, this takes no parameters, so the request is the bare path plus whatever the
     * Retrofit client adds.
     */
    @GET("merchant")
    Call<GetMerchantDetailsResponse> getMerchantDetails();

    /**
     * The cardId is put into the path percent-encoded, so a slash in it stays inside one segment;
     * Retrofit rejects a null cardId with IllegalArgumentException.
     */
    @DELETE("cards/{cardId}")
    Call<SimpleResponse> deleteCardHard(@Path("cardId") String cardId);

    /**
     * Uses the same card path as the hard delete with /soft appended; both return a
     * SimpleResponse, so callers tell them apart only by which method they call.
     */
    @DELETE("cards/{cardId}/soft")
    Call<SimpleResponse> deleteCardSoft(@Path("cardId") String cardId);

    /**
     * Sends the Card model itself as the body, unlike the per-card PUT calls below, which wrap
     * their data in request classes.
     */
    @POST("cards")
    Call<PostCardsResponse> postCards(@Body Card card);

    /**
     * Payments are posted to a flat path with the whole Payment as the body; no card id appears in
     * the path.
     */
    @POST("payments")
    Call<PostPaymentResponse> postPayment(@Body Payment payment);

    /**
     * The four PUT calls from here on all target one card through cardId in the path and carry a
     * separate request body; check-amount and verify-light return only a SimpleResponse.
     */
    @PUT("cards/{cardId}/check-amount")
    Call<SimpleResponse> putCheckAmount(@Path("cardId") String cardId, @Body PutCheckAmountRequest request);

    @PUT("cards/{cardId}/finalize-3ds")
    Call<PutFinalize3dsResponse> putFinalize3ds(@Path("cardId") String cardId, @Body PutFinalize3dsRequest request);

    @PUT("cards/{cardId}/initialize-3ds")
    Call<PutInitialize3dsResponse> putInitialize3ds(@Path("cardId") String cardId, @Body PutInitialize3dsRequest request);

    @PUT("cards/{cardId}/verify-light")
    Call<SimpleResponse> putVerifyLight(@Path("cardId") String cardId, @Body PutVerifyLightRequest request);

    /**
     * This method and the in-app getSessionToken share a name and differ by request type, so Java
     * overloading picks the endpoint: a PutGetSessionTokenRequest sends PUT session-token, and a
     * PostGetSessionTokenRequest sends POST sessionToken.
     */
    @PUT("session-token")
    Call<PutGetSessionTokenResponse> getSessionToken(@Body PutGetSessionTokenRequest request);

    /**
     * The three 3ds2 calls post to initialize, continue and finalize under 3ds2/, each with its
     * own request and response type; the interface itself imposes no order on them.
     */
    @POST("3ds2/initialize")
    Call<PostInitialize3DS2AuthenticationResponse> initialize3ds2Authentication(@Body PostInitialize3DS2AuthenticationRequest request);

    @POST("3ds2/continue")
    Call<PostContinue3DS2AuthenticationResponse> continue3ds2Authentication(@Body PostContinue3DS2AuthenticationRequest request);

    @POST("3ds2/finalize")
    Call<PostFinalize3DS2AuthenticationResponse> finalize3ds2Authentication(@Body PostFinalize3DS2AuthenticationRequest request);

    /**
     * The 3ds1 pair uses init rather than initialize in its path, unlike both the 3ds2 calls and
     * the per-card initialize-3ds.
     */
    @POST("3ds1/init")
    Call<PostInit3ds1Response> postInit3ds1(@Body PostInit3ds1Request request);

    @POST("3ds1/finalize")
    Call<PostFinalize3ds1Response> postFinalize3ds1(@Body PostFinalize3ds1Request request);

    // in-app

    @POST("sessionToken")
    Call<PostGetSessionTokenResponse> getSessionToken(@Body PostGetSessionTokenRequest request);

    /**
     * The in-app paths are single camelCase segments, and pairing is split into an initialize call
     * and a complete call, each typed separately.
     */
    @POST("initializePairing")
    Call<PostInitializePairingResponse> initializePairing(@Body PostInitializePairingRequest request);

    @POST("completePairing")
    Call<PostCompletePairingResponse> completePairing(@Body PostCompletePairingRequest request);

    /**
     * Connected checkout and standard checkout with pairing follow the same
     * initialize-then-complete naming; every in-app call is a POST with a request body.
     */
    @POST("initializeConnectedCheckout")
    Call<PostInitializeConnectedCheckoutResponse> initializeConnectedCheckout(@Body PostInitializeConnectedCheckoutRequest request);

    @POST("completeConnectedCheckout")
    Call<PostCompleteConnectedCheckoutResponse> completeConnectedCheckout(@Body PostCompleteConnectedCheckoutRequest request);

    @POST("initializeStandardCheckoutWithPairing")
    Call<PostInitializeStandardCheckoutWithPairingResponse> initializeStandardCheckoutWithPairing(@Body PostInitializeStandardCheckoutWithPairingRequest request);

    @POST("completeStandardCheckoutWithPairing")
    Call<PostCompleteStandardCheckoutWithPairingResponse> completeStandardCheckoutWithPairing(@Body PostCompleteStandardCheckoutWithPairingRequest request);
}
