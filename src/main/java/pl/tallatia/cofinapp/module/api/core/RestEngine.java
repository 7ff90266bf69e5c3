/*
 * Static holder that builds two Retrofit services for ApiRestInterface, a card-on-file one and an
 * in-app one, from settings passed in at startup. Each initialize method stores its URLs, test
 * flag and timeout in static fields, builds an OkHttp client from them, then wraps it in Retrofit
 * with a base URL from ServerSetting.apply. The service getters return null until the matching
 * initialize call has run. CONNECTION_TIMEOUT_IN_SEC and apiInitializeInterface are shared by both
 * paths: the timeout is read when a client is built, the interface on every request, so the last
 * initialize call decides the interface for both.
 */
package pl.tallatia.cofinapp.module.api.core;

import android.text.TextUtils;
import android.util.Base64;

import app.cof.core.CofLauncher;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import pl.tallatia.cofinapp.module.api.utils.Logs;
import pl.tallatia.gopay.app.ServerSetting;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestEngine {

    /**
     * Default of 15 seconds, replaced by whichever initialize method runs; it applies to connect,
     * read and write alike.
     */
    private static long CONNECTION_TIMEOUT_IN_SEC = 15L;

    private static String TEST_COF_URL = "";
    private static String PROD_COF_URL = "";
    private static String PROD_INAPP_URL = "";
    private static String TEST_INAPP_URL = "";

    private static ApiRestInterface apiCofService;
    private static ApiRestInterface apiInAppService;

    /**
     * Source of the card-on-file session token; when it is null, both interceptors add only
     * Content-Type.
     */
    public static ApiInterface apiInitializeInterface;

    private static Retrofit retrofitCof;
    private static Retrofit retrofitInApp;

    private static OkHttpClient httpCofClient;
    private static OkHttpClient httpInAppClient;

    public static boolean isInAppTest;
    public static boolean isCofTest;
    public static boolean inAppExitWhenCallback;

    public static ApiRestInterface getApiCofService() {
        return apiCofService;
    }

    public static ApiRestInterface getApiInAppService() {
        return apiInAppService;
    }

    public static String getProdCofUrl() { return PROD_COF_URL; }

    public static String getProdInappUrl() { return PROD_INAPP_URL; }

    public static String getTestCofUrl() {
        return TEST_COF_URL;
    }

    public static String getTestInappUrl() {
        return TEST_INAPP_URL;
    }

    private static void initializeCofHttpClient(){

        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT_IN_SEC, TimeUnit.SECONDS)
                .writeTimeout(CONNECTION_TIMEOUT_IN_SEC, TimeUnit.SECONDS)
                .readTimeout(CONNECTION_TIMEOUT_IN_SEC, TimeUnit.SECONDS);

        // Body-level logging is added only in test mode and ahead of the header interceptor, so
        // the logged request does not yet show Content-Type or tokenUUID.
        if (isCofTest) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            client.addInterceptor(httpLoggingInterceptor);
        }

        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                if(apiInitializeInterface != null){
                    // header() replaces any existing value, and returnSessionToken is called
                    // afresh for every request, so a refreshed token is picked up without
                    // rebuilding the client.
                    builder = builder.header("Content-Type", "application/json").header("tokenUUID", apiInitializeInterface.returnSessionToken());
                } else{
                    builder = builder.header("Content-Type", "application/json");
                }
                Request request1 = builder.method(request.method(), request.body()).build();
                // Logs only whether the token header is present, never its value.
                Logs.d("REQUEST TOKEN HEADER " + (request1.header("tokenUUID") != null ? "set" : "null"));
                return chain.proceed(request1);
            }
        });

        httpCofClient = client.build();
    }

    public static void initializeCofRetrofitService(boolean isTestService, String testUrl, String prodUrl, long connectionTimeoutDurationSec,  ApiInterface apiInitializeInterface ){
        TEST_COF_URL = testUrl;
        PROD_COF_URL = prodUrl;
        isCofTest = isTestService;
        CONNECTION_TIMEOUT_IN_SEC = connectionTimeoutDurationSec;
        RestEngine.apiInitializeInterface = apiInitializeInterface;
        String url;
        if(!isTestService){
            url = PROD_COF_URL;
        } else {
            url = TEST_COF_URL;
        }

        // Must follow the field assignments above, because the client reads isCofTest and
        // CONNECTION_TIMEOUT_IN_SEC while being built.
        initializeCofHttpClient();

        retrofitCof = new Retrofit.Builder()
                .baseUrl(ServerSetting.apply(url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpCofClient)
                .build();

        apiCofService = retrofitCof.create(ApiRestInterface.class);
    }

    private static void initializeInAppHttpClient(){
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT_IN_SEC, TimeUnit.SECONDS)
                .writeTimeout(CONNECTION_TIMEOUT_IN_SEC, TimeUnit.SECONDS)
                .readTimeout(CONNECTION_TIMEOUT_IN_SEC, TimeUnit.SECONDS);


        if (isInAppTest) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.addInterceptor(httpLoggingInterceptor);
        }

        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                if(apiInitializeInterface != null){
                    // tokenUUID here carries CofLauncher.inAppSessionToken, not the card-on-file token.
                    // Production always takes this branch, even when the token is empty.
                    if( !TextUtils.isEmpty(CofLauncher.inAppSessionToken) || (!isInAppTest)){
                        // Traced: test mode with token "abc" sends tokenUUID abc; test mode with a
                        // null or empty token falls to the Basic branch; production sends
                        // tokenUUID either way.
                        builder = builder.header("Content-Type", "application/json").header("tokenUUID", CofLauncher.inAppSessionToken);
                    } else{
                        // Sandbox requests without a token authenticate with basic credentials
                        builder = builder.header("Content-Type", "application/json").header("Authorization", "Basic " + Base64.encodeToString("SANDBOX_USER:SANDBOX_PASSWORD".getBytes(), Base64.NO_WRAP));
                    }

                } else{
                    // With a null ApiInterface neither tokenUUID nor Authorization is sent, even
                    // when CofLauncher.inAppSessionToken is set.
                    builder = builder.header("Content-Type", "application/json");
                }

                Request request1 = builder.method(request.method(), request.body()).build();
                // On the Basic branch this logs null even though an Authorization header is sent.
                Logs.d("REQUEST TOKEN HEADER " + (request1.header("tokenUUID") != null ? "set" : "null"));
                return chain.proceed(request1);
            }
        });


        httpInAppClient = client.build();
    }
    /**
     * Besides configuring the in-app client, this overwrites the shared timeout and
     * apiInitializeInterface, so the card-on-file interceptor uses this call's interface from then
     * on while that client keeps the timeout it was built with.
     */
    public static void initializeInAppRetrofitService(boolean isTestService, String testUrl, String prodUrl, long connectionTimeoutDurationSec, boolean exitWhenCallback, ApiInterface apiInitializeInterface){
        TEST_INAPP_URL = testUrl;
        PROD_INAPP_URL = prodUrl;
        isInAppTest = isTestService;
        CONNECTION_TIMEOUT_IN_SEC = connectionTimeoutDurationSec;
        inAppExitWhenCallback = exitWhenCallback;
        RestEngine.apiInitializeInterface = apiInitializeInterface;
        String url;
        if(!isTestService){
            url = PROD_INAPP_URL;
        } else {
            url = TEST_INAPP_URL;
        }

        initializeInAppHttpClient();

        retrofitInApp = new Retrofit.Builder()
                .baseUrl(ServerSetting.apply(url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpInAppClient)
                .build();

        apiInAppService = retrofitInApp.create(ApiRestInterface.class);
    }

    /**
     * Only updates the stored string: the built retrofitInApp keeps its base URL, and the next
     * initializeInAppRetrofitService call overwrites this with its prodUrl argument.
     */
    public static void setProdInappUrl(String prodInappUrl) {
        PROD_INAPP_URL = prodInappUrl;
    }

    /**
     * Same as setProdInappUrl, for the test URL and the testUrl argument.
     */
    public static void setTestInappUrl(String testInappUrl) {
        TEST_INAPP_URL = testInappUrl;
    }
}
