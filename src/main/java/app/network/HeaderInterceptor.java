/*
 * OkHttp interceptor that adds platform, app version, API version, device and language headers to
 * every outgoing request.
 */
package app.network;

import app.cache.PrefsStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    /**
     * A single shared instance; the private constructor stops other instances from being made.
     */
    public static final HeaderInterceptor instance = new HeaderInterceptor();

    private HeaderInterceptor() {
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any header of the same name, and method() keeps the original method
        // and body.
        Request.Builder builder = request.newBuilder()
                .header("system", "Android")
                .header("version", "1.9.27")
                .header("X-Api-Version", "1.3.0")
                .method(request.method(), request.body());
        String deviceId = PrefsStore.getDeviceId();
        // X-Device-ID is sent only when a non-empty device id is stored, otherwise the header is
        // left off.
        if (!(deviceId == null ? "" : deviceId).isEmpty()) {
            String currentDeviceId = PrefsStore.getDeviceId();
            builder.header("X-Device-ID", currentDeviceId != null ? currentDeviceId : "");
        }
        String language = PrefsStore.getLanguageCode();
        // A stored language code is sent as is; when none is stored, "pl" is sent.
        builder.header("X-Language", language == null ? "pl" : language);
        return chain.proceed(builder.build());
    }

}
