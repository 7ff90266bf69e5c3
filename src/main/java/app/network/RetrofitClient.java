/*
 * Builds the Retrofit REST service once and keeps it in a static field. init must run before
 * getService, because until then getService returns null.
 */
package app.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import pl.tallatia.gopay.api.service.GopayRestService;
import pl.tallatia.gopay.app.ServerSetting;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    private static GopayRestService service;

    public static void init() {
        // Retrofit tries converters in the order they are added, so the scalars converter handles
        // plain strings and primitives before Gson handles JSON objects.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(ServerSetting.apply("https://payments.example/api/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Every request made through this client passes through the shared header interceptor.
        okHttpClientBuilder.addInterceptor(HeaderInterceptor.instance);
        retrofitBuilder.client(okHttpClientBuilder.build());
        service = retrofitBuilder.build().create(GopayRestService.class);
    }

    public static GopayRestService getService() {
        return service;
    }

}
