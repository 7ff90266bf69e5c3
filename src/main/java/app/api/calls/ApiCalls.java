/*
 * Wraps each ticketing and account request of the Retrofit service in a static method that
 * enqueues the call asynchronously and turns its outcome into calls on a caller-supplied callback.
 * Most methods follow one pattern: onStart before enqueuing, onComplete as soon as any HTTP
 * response arrives, code 101 when the body is null, then a switch on the numeric status inside the
 * body. In that switch 1 delivers the data, 7 (and for some requests 3 or 4) triggers a dedicated
 * callback, and anything else goes to ErrorHandler.showError. Transport failures go from onFailure
 * straight to ErrorHandler.handleError with the throwable. The class has no fields; each anonymous
 * callback works only with the parameters it captures, and the purchase and activation methods
 * first assemble a request body from tickets, ids or form fields.
 */
package app.api.calls;

import app.callback.ActionCallback;
import app.callback.DetailCallback;
import app.callback.FieldDefinitionCallback;
import app.callback.LineListCallback;
import app.callback.MyTicketsCallback;
import app.callback.ItemListCallback;
import app.callback.ItemsCallback;
import app.callback.ListCallback;
import app.callback.CityConfigurationsCallback;
import app.callback.QrCodeCallback;
import app.callback.BlockadeCallback;
import app.callback.VersionCallback;
import app.callback.TicketListCallback;
import app.callback.StringCallback;
import app.callback.TextCallback;
import app.callback.TicketFormCallback;
import app.callback.TimeCallback;
import app.callback.QrCodeListCallback;
import app.callback.VoidCallback;
import app.error.ErrorHandler;
import app.model.BlockTicket;
import app.model.PostTicketActivationBody;
import app.model.PostTicketActivationTickets;
import app.model.Ticket;
import app.model.Version;
import app.city.model.CityList;
import app.model.form.OneTimeTicketFormResponse;
import app.model.transaction.TransactionResponse;
import app.network.RetrofitClient;
import app.model.request.BlockadeRequest;
import app.model.request.SeasonTicketRequest;
import app.model.request.activated.BuyActivatedTicketsRequest;
import app.model.request.activated.ExtraField;
import app.model.request.activated.TicketPurchaseItem;
import app.model.request.tickets.BuyTicketsRequest;
import app.model.request.tickets.TicketOrderItem;
import api.response.ActivateTicketResponse;
import api.response.ApiError;
import api.response.BlockadeResponse;
import api.response.CitiesConfigurationsResponse;
import api.response.CofSessionResponse;
import api.response.LoginResponse;
import api.response.MyTicketsResponse;
import api.response.MzkwLinesResponse;
import api.response.SeasonTicketFormResponse;
import api.response.SeasonTicketResponse;
import api.response.SmsCodeResponse;
import api.response.TicketListResponse;
import api.response.UserQrCodesResponse;

import java.util.ArrayList;
import java.util.Map;

import pl.tallatia.gopay.feature.profile.MyProfilePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCalls {

    /**
     * Reports the blockade window for the token. Status 1 passes the blockade start, the blockade
     * end and the server time to onProgress, and status 7 calls onFinished rather than onAction as
     * most methods here do. Unlike most methods, it sends no onStart before enqueuing.
     */
    public static void blockadeTime(String token, final BlockadeRequest blockadeRequest, final BlockadeCallback callback) {
        // enqueue returns at once; onResponse or onFailure is invoked later by Retrofit, so
        // nothing after this call may rely on the result.
        RetrofitClient.getService().blockadeTime(token, blockadeRequest).enqueue(new Callback<BlockadeResponse>() {
            @Override
            public void onResponse(Call<BlockadeResponse> call, Response<BlockadeResponse> response) {
                // onComplete comes before the body is inspected, so it fires for every HTTP
                // response, error responses included; only the onFailure path skips it.
                callback.onComplete();

                BlockadeResponse blockadeTimeResponse = response.body();

                // Retrofit gives a null body for non-2xx responses and for empty bodies, so any
                // HTTP error status ends here as code 101 and never reaches the status switch.
                if (blockadeTimeResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                // The status read here is the result code carried inside the response body,
                // separate from the HTTP code, which has already been accepted as 2xx at this
                // point.
                switch (blockadeTimeResponse.getStatus()) {
                    case 1:
                        callback.onProgress(blockadeTimeResponse.getBlockadeStart(), blockadeTimeResponse.getBlockadeEnd(), blockadeTimeResponse.getServerTime());
                        break;

                    case 7:
                        callback.onFinished();
                        break;

                    default:
                        // Every status other than 1 and 7 passes the whole response object
                        // together with the callback, so showError can read whatever error data
                        // the response carries.
                        ErrorHandler.showError(blockadeTimeResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<BlockadeResponse> call, Throwable t) {
                // Reached when no HTTP response was obtained or the body could not be converted;
                // the throwable is passed on unchanged, and onComplete is not called on this path.
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Blocks the ticket with the given id. Status 1 hands the block time to onBlockTime and 7
     * calls onAction. Like blockadeTime, it sends no onStart before enqueuing.
     */
    public static void blockTicket(String token, String id, final TimeCallback callback) {
        RetrofitClient.getService().blockTicket(token, id).enqueue(new Callback<BlockTicket>() {
            @Override
            public void onResponse(Call<BlockTicket> call, Response<BlockTicket> response) {
                callback.onComplete();

                BlockTicket blockTicket = response.body();

                if (blockTicket == null) {
                    callback.onErrorCode(101);
                    return;
                }

                int status = blockTicket.getStatus();

                switch (status) {
                    case 1:
                        callback.onBlockTime(blockTicket.getTime());
                        break;

                    case 7:
                        callback.onAction();
                        break;

                    default:
                        ErrorHandler.showError(blockTicket, callback);
                }
            }

            @Override
            public void onFailure(Call<BlockTicket> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Buys a season ticket from a filled-in form request, with activationMode sent as given.
     * Status 1 passes the transaction to onTransaction, 3 passes the form field validations to
     * onValidationErrors, and 7 calls onAction.
     */
    public static void buySeasonTicket(String token, String activationMode, SeasonTicketRequest seasonTicketRequest, final ItemsCallback callback) {
        // onStart runs synchronously on the calling thread before the request is queued, so it
        // always precedes every other callback for this request.
        callback.onStart();

        RetrofitClient.getService().buySeasonTicket(token, activationMode, seasonTicketRequest).enqueue(new Callback<SeasonTicketResponse>() {
            @Override
            public void onResponse(Call<SeasonTicketResponse> call, Response<SeasonTicketResponse> response) {
                callback.onComplete();

                SeasonTicketResponse seasonTicketResponse = response.body();

                if (seasonTicketResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                switch (seasonTicketResponse.getStatus()) {
                    case 1:
                        callback.onTransaction(seasonTicketResponse.getTransaction());
                        break;

                    case 7:
                        callback.onAction();
                        break;

                    case 3:
                        callback.onValidationErrors(seasonTicketResponse.getFormFieldValidations());
                        break;

                    default:
                        ErrorHandler.showError(seasonTicketResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<SeasonTicketResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Activates bought one-time tickets. All ids are placed in a single
     * PostTicketActivationTickets entry, which becomes the only element of the body's ticket list.
     * ticketType is sent beside the body, and lineId is attached only when it is non-null.
     */
    public static void activateOneTimeTicket(String token, String ticketType, ArrayList<String> ids, String lineId, final ActionCallback callback) {
        callback.onStart();

        // Example: ids ["a","b"] give a body whose tickets list has one entry holding both ids,
        // not one entry per id.
        ArrayList<PostTicketActivationTickets> ticketTypes = new ArrayList<>();
        PostTicketActivationTickets activationTickets = new PostTicketActivationTickets();

        activationTickets.setTickets(ids);
        ticketTypes.add(activationTickets);

        PostTicketActivationBody activationBody = new PostTicketActivationBody();
        activationBody.setTickets(ticketTypes);
        // A null lineId leaves the body's line id unset instead of setting it to null.
        if (lineId != null) {
            activationBody.setLineId(lineId);
        }

        RetrofitClient.getService().activateOneTimeTicket(token, ticketType, activationBody).enqueue(new Callback<ActivateTicketResponse>() {
            @Override
            public void onResponse(Call<ActivateTicketResponse> call, Response<ActivateTicketResponse> response) {
                callback.onComplete();

                // Only getStatus and error display are needed, so the response is held through its
                // supertype ApiError.
                ApiError activationTicketResponse = response.body();

                if (activationTicketResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                switch (activationTicketResponse.getStatus()) {
                    case 1:
                        // Success carries no data; the caller only learns that the server accepted
                        // the activation.
                        callback.onSuccess();
                        break;

                    case 7:
                        callback.onAction();
                        break;

                    default:
                        ErrorHandler.showError(activationTicketResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<ActivateTicketResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Requests a Cof session for the token; status 1 passes the token string from the response to
     * onSuccess, and 7 calls onAction.
     */
    public static void getCofSession(String token, final StringCallback callback) {
        callback.onStart();

        RetrofitClient.getService().getCofSession(token).enqueue(new Callback<CofSessionResponse>() {
            @Override
            public void onResponse(Call<CofSessionResponse> call, Response<CofSessionResponse> response) {
                callback.onComplete();

                CofSessionResponse cofSessionResponse = response.body();

                if (cofSessionResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                switch (cofSessionResponse.getStatus()) {
                    case 1:
                        // The token is passed exactly as the response holds it; a status-1 body
                        // without a token would pass null.
                        callback.onSuccess(cofSessionResponse.getToken());
                        break;

                    case 7:
                        callback.onAction();
                        break;

                    default:
                        ErrorHandler.showError(cofSessionResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<CofSessionResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * The presenter gets onStart here, and all later notifications come from DeleteAccountCallback
     * rather than from an anonymous class.
     */
    public static void deleteAccount(String token, final MyProfilePresenter listener) {
        listener.onStart();

        RetrofitClient.getService().deleteAccount(token).enqueue(new DeleteAccountCallback(listener));
    }

    /**
     * Fetches the app version record. Status 1 hands over the whole Version object, and there is
     * no case for 7, so 7 goes to showError like any other status except 1.
     */
    public static void getAppVersion(String token, final VersionCallback callback) {
        callback.onStart();

        RetrofitClient.getService().getAppVersion(token).enqueue(new Callback<Version>() {
            @Override
            public void onResponse(Call<Version> call, Response<Version> response) {
                callback.onComplete();

                Version version = response.body();

                if (version == null) {
                    callback.onErrorCode(101);
                    return;
                }

                switch (version.getStatus()) {
                    case 1:
                        callback.onAppVersion(version);
                        break;

                    default:
                        ErrorHandler.showError(version, callback);
                }
            }

            @Override
            public void onFailure(Call<Version> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Loads the city list; it is one of the few calls that sends no token.
     */
    public static void getCities(final ItemListCallback callback) {
        callback.onStart();

        RetrofitClient.getService().getCities().enqueue(new Callback<CityList>() {
            @Override
            public void onResponse(Call<CityList> call, Response<CityList> response) {
                callback.onComplete();

                CityList cityList = response.body();

                if (cityList == null) {
                    callback.onErrorCode(101);
                    return;
                }

                switch (cityList.getStatus()) {
                    case 1:
                        // Only the cities from the list object are passed on, not the wrapper.
                        callback.onCities(cityList.getCities());
                        break;

                    case 7:
                        callback.onAction();
                        break;

                    default:
                        ErrorHandler.showError(cityList, callback);
                }
            }

            @Override
            public void onFailure(Call<CityList> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Fetches the configurations of all cities for the token. The server may reply 304, which is
     * reported through onNotModified. No onStart is sent before enqueuing.
     */
    public static void getCitiesConfigurations(final String token, final CityConfigurationsCallback callback) {
        RetrofitClient.getService().getCitiesConfigurations(token)
                .enqueue(new Callback<CitiesConfigurationsResponse>() {
                    @Override
                    public void onResponse(Call<CitiesConfigurationsResponse> call, Response<CitiesConfigurationsResponse> response) {
                        callback.onComplete();

                        // The body is read before the 304 test but is not used on that branch.
                        CitiesConfigurationsResponse citiesConfigurationsResponse = response.body();

                        // HTTP 304: the configurations have not changed
                        if (response.code() == 304) {
                            callback.onNotModified();
                            return;
                        }

                        // This check must stay after the 304 test: Retrofit counts 304 as
                        // unsuccessful and gives a null body, so swapping the two would turn every
                        // not-modified reply into code 101.
                        if (citiesConfigurationsResponse == null) {
                            callback.onErrorCode(101);
                            return;
                        }

                        switch (citiesConfigurationsResponse.getStatus()) {
                            case 1:
                                callback.onCityConfigurations(citiesConfigurationsResponse.getCityConfigurations());
                                break;

                            case 7:
                                callback.onAction();
                                break;

                            default:
                                ErrorHandler.showError(citiesConfigurationsResponse, callback);
                        }
                    }

                    @Override
                    public void onFailure(Call<CitiesConfigurationsResponse> call, Throwable t) {
                        ErrorHandler.handleError(callback, t);
                    }
                });
    }

    /**
     * Loads the tickets the user owns. Status 1 passes them together with the server time from the
     * same response, and both 4 and 7 call onAction.
     */
    public static void getMyTickets(String token, final MyTicketsCallback callback) {
        callback.onStart();
        RetrofitClient.getService().getMyTickets(token).enqueue(new Callback<MyTicketsResponse>() {
            @Override
            public void onResponse(Call<MyTicketsResponse> call, Response<MyTicketsResponse> response) {
                callback.onComplete();

                MyTicketsResponse myTicketsResponse = response.body();

                if (myTicketsResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                switch (myTicketsResponse.getStatus()) {
                    case 1:
                        callback.onMyTickets(myTicketsResponse.getTickets(), myTicketsResponse.getServerTime());
                        break;

                    // Status 4 reaches onAction only in this method; every other method sends 4 to
                    // showError.
                    case 4:
                    case 7:
                        callback.onAction();
                        break;

                    default:
                        ErrorHandler.showError(myTicketsResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<MyTicketsResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Loads the lines for the given mzkwCode. Here status 3 calls onMzkwError, while in the
     * purchase methods that status carries validation errors.
     */
    public static void getMZKWLines(String token, String mzkwCode, final LineListCallback callback) {
        callback.onStart();

        RetrofitClient.getService().getMZKWLines(token, mzkwCode).enqueue(new Callback<MzkwLinesResponse>() {
            @Override
            public void onResponse(Call<MzkwLinesResponse> call, Response<MzkwLinesResponse> response) {
                callback.onComplete();

                MzkwLinesResponse mzkwLinesResponse = response.body();

                if (mzkwLinesResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                switch (mzkwLinesResponse.getStatus()) {
                    case 1:
                        callback.onMzkwLines(mzkwLinesResponse.getMzkwLines());
                        break;

                    case 7:
                        callback.onAction();
                        break;

                    case 3:
                        callback.onMzkwError();
                        break;

                    default:
                        ErrorHandler.showError(mzkwLinesResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<MzkwLinesResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Fetches a QR code for one line as a raw string body, so there is no status field to switch
     * on. lineId is captured so that onQrCode can report which line the code belongs to.
     */
    public static void getMzkwQrCode(String token, final String lineId, final QrCodeCallback callback) {
        callback.onStart();

        RetrofitClient.getService().getMzkwQrCode(token, lineId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                callback.onComplete();

                String mzkwQrCodeResponse = response.body();

                // Non-2xx responses and empty bodies both arrive here as null and yield 101 before
                // the HTTP code is checked.
                if (mzkwQrCodeResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                // A body containing "status" is an error response, not a QR code
                if (response.code() == 200 && !mzkwQrCodeResponse.contains("status")) {
                    // Example: code 200 with a body such as {"status":5} contains the word and
                    // goes to onQrCodeError, while code 200 with text that lacks it is passed on
                    // as the QR code.
                    callback.onQrCode(mzkwQrCodeResponse, lineId);
                } else {
                    // Also reached for any 2xx code other than 200, such as 201 with a body, since
                    // only 200 counts as success here.
                    callback.onQrCodeError();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Loads the one-time ticket form for the token; status 1 passes its ticket definitions to
     * onTicketForm, and 7 calls onAction.
     */
    public static void getOneTimeTicketForm(String token, final TicketFormCallback callback) {
        callback.onStart();

        RetrofitClient.getService().getOneTimeTicketForm(token).enqueue(new Callback<OneTimeTicketFormResponse>() {
            @Override
            public void onResponse(Call<OneTimeTicketFormResponse> call, Response<OneTimeTicketFormResponse> response) {
                callback.onComplete();

                OneTimeTicketFormResponse ottFormResponse = response.body();

                if (ottFormResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                switch (ottFormResponse.getStatus()) {
                    case 1:
                        callback.onTicketForm(ottFormResponse.getTickets());
                        break;

                    case 7:
                        callback.onAction();
                        break;

                    default:
                        ErrorHandler.showError(ottFormResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<OneTimeTicketFormResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Loads the form fields for one season ticket, identified by a numeric id and sent without a
     * token; status 1 passes the field definitions to onFields.
     */
    public static void getSeasonTicketForm(int ticketId, final FieldDefinitionCallback callback) {
        callback.onStart();
        RetrofitClient.getService().getSeasonTicketForm(ticketId).enqueue(new Callback<SeasonTicketFormResponse>() {
            @Override
            public void onResponse(Call<SeasonTicketFormResponse> call, Response<SeasonTicketFormResponse> response) {
                callback.onComplete();

                SeasonTicketFormResponse seasonTicketFormResponse = response.body();

                if (seasonTicketFormResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                switch (seasonTicketFormResponse.getStatus()) {
                    case 1:
                        callback.onFields(seasonTicketFormResponse.getFields());
                        break;

                    case 7:
                        callback.onAction();
                        break;

                    default:
                        ErrorHandler.showError(seasonTicketFormResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<SeasonTicketFormResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Asks the server to send an SMS code for the token; success carries no data.
     */
    public static void requestSmsCode(String token, final VoidCallback callback) {
        callback.onStart();

        RetrofitClient.getService().getSmsCode(token).enqueue(new Callback<SmsCodeResponse>() {
            @Override
            public void onResponse(Call<SmsCodeResponse> call, Response<SmsCodeResponse> response) {
                callback.onComplete();

                SmsCodeResponse smsCodeResponse = response.body();

                if (smsCodeResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                // A plain if replaces the switch, so only 1 succeeds and 7 gets no special
                // handling here; it goes to showError.
                if (smsCodeResponse.getStatus() == 1) {
                    callback.onSuccess();
                } else {
                    ErrorHandler.showError(smsCodeResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<SmsCodeResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Loads the ticket list for the token; params is forwarded to the service unchanged alongside
     * the two flags.
     */
    public static void getTicketList(String token, boolean other, boolean custom, Map<String, String> params, final TicketListCallback callback) {
        callback.onStart();
        // The two booleans are sent as integers. Example: other=true and custom=false send 1 and
        // 0.
        RetrofitClient.getService().getTicketList(token, other ? 1 : 0, custom ? 1 : 0, params).enqueue(new Callback<TicketListResponse>() {
            @Override
            public void onResponse(Call<TicketListResponse> call, Response<TicketListResponse> response) {
                callback.onComplete();

                TicketListResponse ticketListResponse = response.body();

                if (ticketListResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                switch (ticketListResponse.getStatus()) {
                    case 1:
                        callback.onTicketList(ticketListResponse.getTickets());
                        break;

                    case 7:
                        callback.onAction();
                        break;

                    default:
                        ErrorHandler.showError(ticketListResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<TicketListResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Loads the QR codes for the token; status 1 passes them to onQrCodes.
     */
    public static void getUserQrCodes(String token, final QrCodeListCallback callback) {
        callback.onStart();

        RetrofitClient.getService().getUserQrCodes(token).enqueue(new Callback<UserQrCodesResponse>() {
            @Override
            public void onResponse(Call<UserQrCodesResponse> call, Response<UserQrCodesResponse> response) {
                callback.onComplete();

                UserQrCodesResponse userQrCodesResponse = response.body();

                if (userQrCodesResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                switch (userQrCodesResponse.getStatus()) {
                    case 1:
                        callback.onQrCodes(userQrCodesResponse.getQrCodes());
                        break;

                    case 7:
                        callback.onAction();
                        // falls through: the error is shown as well

                    default:
                        ErrorHandler.showError(userQrCodesResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<UserQrCodesResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Logs in with the identifier and password, sending no token. Status 1 hands the token from
     * the response to onSuccess. Every other status, 7 included, goes to showError.
     */
    public static void login(String identifier, String password, final TextCallback callback) {
        callback.onStart();

        RetrofitClient.getService().login(identifier, password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                callback.onComplete();

                LoginResponse loginResponse = response.body();

                if (loginResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                switch (loginResponse.getStatus()) {
                    case 1:
                        callback.onSuccess(loginResponse.getToken());
                        break;

                    default:
                        ErrorHandler.showError(loginResponse, callback);
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Buys tickets through a BuyActivatedTicketsRequest that holds one TicketPurchaseItem per
     * ticket. Each item carries the ticket's id, its count field and the extra fields built from
     * checkedFields. Status 3 reports validation errors, status 7 calls onAction.
     */
    public static void buyActivatedTickets(String token, ArrayList<Ticket> tickets, Map<String, String> checkedFields, final ListCallback callback) {
        callback.onStart();

        ArrayList<ExtraField> extraFields = new ArrayList<>();
        // Map.forEach calls the PairListCollector once for each entry, with its key and value; the
        // collector was built around extraFields. A null checkedFields throws NullPointerException
        // here, after onStart has already fired.
        checkedFields.forEach(new PairListCollector(extraFields));

        ArrayList<TicketPurchaseItem> purchaseItems = new ArrayList<>();

        // Every item receives the same extraFields list object. Example: two tickets with counts 1
        // and 3 and one checked field give two items, each with count 1 or 3 and that one field.
        // An empty tickets list still sends a request with no items.
        for (Ticket ticket : tickets) {
            purchaseItems.add(new TicketPurchaseItem(ticket.getId(), ticket.count, extraFields));
        }

        BuyActivatedTicketsRequest purchaseRequest = new BuyActivatedTicketsRequest(purchaseItems);

        // The service method is buyOneTimeActivatedTickets, a separate endpoint from the
        // buyOneTimeTickets call below, though both reply with a TransactionResponse.
        RetrofitClient.getService().buyOneTimeActivatedTickets(token, purchaseRequest).enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                callback.onComplete();

                TransactionResponse transactionResponse = response.body();

                if (transactionResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                int status = transactionResponse.getStatus();

                switch (status) {
                    case 1:
                        callback.onTransaction(transactionResponse.getTransaction());
                        break;

                    // Status 3 passes both validation lists to the callback. buySeasonTicket
                    // passes only the first, and buyOneTimeTickets has no case for 3.
                    case 3:
                        callback.onValidationErrors(transactionResponse.getFormFieldValidations(), transactionResponse.getValidationDetails());
                        break;

                    case 7:
                        callback.onAction();
                        break;

                    default:
                        ErrorHandler.showError(transactionResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }

    /**
     * Buys one-time tickets with no extra fields. Each ticket becomes a TicketOrderItem of its id
     * and count, and the list is set on the request through a setter. Status 1 passes the
     * transaction on, and 7 calls onAction.
     */
    public static void buyOneTimeTickets(String token, ArrayList<Ticket> tickets, final DetailCallback callback) {
        callback.onStart();

        ArrayList<TicketOrderItem> orderItems = new ArrayList<>();

        // Tickets are not merged. Example: counts 2 and 1 give two order items, and a ticket that
        // appears twice yields two items with the same id.
        for (Ticket ticket : tickets) {
            orderItems.add(new TicketOrderItem(ticket.getId(), ticket.count));
        }

        BuyTicketsRequest buyTicketsRequest = new BuyTicketsRequest();
        buyTicketsRequest.setTickets(orderItems);

        RetrofitClient.getService().buyOneTimeTickets(token, buyTicketsRequest).enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                callback.onComplete();

                TransactionResponse transactionResponse = response.body();

                if (transactionResponse == null) {
                    callback.onErrorCode(101);
                    return;
                }

                int status = transactionResponse.getStatus();

                switch (status) {
                    case 1:
                        callback.onTransaction(transactionResponse.getTransaction());
                        break;

                    case 7:
                        callback.onAction();
                        break;

                    default:
                        ErrorHandler.showError(transactionResponse, callback);
                }
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {
                ErrorHandler.handleError(callback, t);
            }
        });
    }
}
