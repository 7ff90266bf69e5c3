/*
 * Retrofit interface that lists the backend HTTP endpoints the app calls. Retrofit generates the
 * implementation, and each relative path resolves against the base URL of the Retrofit instance
 * that builds it. Every method returns an unexecuted Call, which the caller runs with execute or
 * enqueue. Most endpoints carry the caller's token as a URL path segment, so a call without a
 * valid token still reaches the server, only with a bad path value.
 */
package pl.tallatia.gopay.api.service;

import app.city.model.CityList;
import app.model.BlockTicket;
import app.model.PostTicketActivationBody;
import app.model.Version;
import app.model.form.OneTimeTicketFormResponse;
import app.model.request.BlockadeRequest;
import app.model.request.SeasonTicketRequest;
import app.model.request.activated.BuyActivatedTicketsRequest;
import app.model.request.tickets.BuyTicketsRequest;
import api.response.ActivateTicketResponse;
import api.response.BlockadeResponse;
import api.response.CitiesConfigurationsResponse;
import api.response.CofSessionResponse;
import api.response.DeleteAccountResponse;
import api.response.LoginResponse;
import api.response.MyTicketsResponse;
import api.response.MzkwLinesResponse;
import api.response.SeasonTicketFormResponse;
import api.response.SeasonTicketResponse;
import api.response.SmsCodeResponse;
import api.response.TicketListResponse;
import api.response.UserQrCodesResponse;
import app.model.transaction.TransactionResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface GopayRestService {

    /**
     * The ticket hash travels as a second path segment after the token, so neither value may
     * contain an unescaped slash meaning a segment break.
     */
    @GET("blockTicket/{token}/{hash}")
    Call<BlockTicket> blockTicket(@Path("token") String token, @Path("hash") String ticketHash);

    /**
     * The blockade settings go in the JSON-converted request body, not the path.
     */
    @POST("setBlockadeTime/{token}")
    Call<BlockadeResponse> blockadeTime(@Path("token") String token,
                                        @Body BlockadeRequest blockadeRequest);

    @POST("buySeasonTicket/{token}/{ticketId}")
    Call<SeasonTicketResponse> buySeasonTicket(@Path("token") String token,
                                               @Path("ticketId") String ticketId,
                                               @Body SeasonTicketRequest seasonTicketRequest);

    @DELETE("users/{token}")
    Call<DeleteAccountResponse> deleteAccount(@Path("token") String token);

    @GET("versions")
    Call<Version> getAppVersion(@Query("appId") String appId);

    /**
     * Retrofit skips a header whose value is null, so passing null asks for the full configuration
     * without a conditional request.
     */
    @GET("cities/configs")
    Call<CitiesConfigurationsResponse> getCitiesConfigurations(@Header("If-Modified-Since") String ifModifiedSince);

    @GET("cofGetUserSession/{token}")
    Call<CofSessionResponse> getCofSession(@Path("token") String token);

    @GET("getMZKWLines/{token}/{hash}")
    Call<MzkwLinesResponse> getMZKWLines(@Path("token") String token, @Path("hash") String ticketHash);

    @GET("getMyTickets/{token}")
    Call<MyTicketsResponse> getMyTickets(@Path("token") String token);

    @GET("getOneTimeTicketForm/{ticketId}")
    Call<OneTimeTicketFormResponse> getOneTimeTicketForm(@Path("ticketId") String ticketId);

    /**
     * The int id becomes a path segment through its string form, so 12 yields
     * getSeasonTicketForm/12.
     */
    @GET("getSeasonTicketForm/{ticketId}")
    Call<SeasonTicketFormResponse> getSeasonTicketForm(@Path("ticketId") int ticketId);

    /**
     * The two flags go into the path as ints, and any extra filters in queryParams are added to
     * the query string. Retrofit rejects a null map, so pass an empty one when there are no
     * extras.
     */
    @GET("getTickets/{cityId}/{isOneUse}/{halfPriceTicket}")
    Call<TicketListResponse> getTicketList(@Path("cityId") String city,
                                           @Path("isOneUse") int isOneUse,
                                           @Path("halfPriceTicket") int halfPriceTicket,
                                           @QueryMap Map<String, String> queryParams);

    /**
     * The response body is read as a String, so the Retrofit instance needs a converter able to
     * produce one.
     */
    @GET("mzkzg/users/{token}/qr-codes/{qrCodeId}")
    Call<String> getMzkwQrCode(@Path("token") String token, @Path("qrCodeId") String qrCodeId);

    @POST("buyOneTimeTickets/{token}")
    Call<TransactionResponse> buyOneTimeTickets(@Path("token") String token,
                                                @Body BuyTicketsRequest buyTicketsRequest);

    /**
     * The phone number is put straight into the path under the msisdn segment.
     */
    @GET("check/{msisdn}")
    Call<SmsCodeResponse> getSmsCode(@Path("msisdn") String phone);

    /**
     * The phone number and the code the user received by SMS both go in the path.
     */
    @GET("login/{msisdn}/{smsCode}")
    Call<LoginResponse> login(@Path("msisdn") String phone, @Path("smsCode") String smsCode);

    @POST("activateOneTimeTicket/{token}/{ticketId}")
    Call<ActivateTicketResponse> activateOneTimeTicket(@Path("token") String token,
                                                       @Path("ticketId") String ticketId,
                                                       @Body PostTicketActivationBody activationBody);

    /**
     * Posts to the same endpoint as buyOneTimeTickets and differs only in the body type sent.
     */
    @POST("buyOneTimeTickets/{token}")
    Call<TransactionResponse> buyOneTimeActivatedTickets(@Path("token") String token,
                                                         @Body BuyActivatedTicketsRequest buyTicketsRequest);

    @GET("mzkzg/users/{token}/qr-codes")
    Call<UserQrCodesResponse> getUserQrCodes(@Path("token") String token);

    @GET("getCities")
    Call<CityList> getCities();
}
