package app.image;

import android.content.Context;

import app.card.SoapApiClient;
import app.log.Logger;
import pl.tallatia.gopay.app.ServerSetting;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class ImageDownloader {
    public static String baseUrl;
    private final SoapApiClient settings;

    public DownloadedImage downloadImage(String path) {
        DownloadedImage result = new DownloadedImage();
        // No separator is added before view, so baseUrl must end with one; base b/ gives
        // b/view/TOKEN/path.
        StringBuilder sb = new StringBuilder();
        // a full address (the Masterpass card picture) is fetched as it is
        if (path.contains("://")) {
            sb.append(ServerSetting.apply(path));
        } else {
            sb.append(baseUrl);
            sb.append("view");
            sb.append("/");
            sb.append(settings.getToken());
            sb.append("/");
            sb.append(path);
        }
        // Any exception is swallowed and the result is returned without a stream.
        try {
            // the full URL carries the token, so only the image path is logged
            Logger.debug("viewPhoto", "downloading image " + path);

            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(20L, TimeUnit.SECONDS);
            client.setReadTimeout(20L, TimeUnit.SECONDS);
            Request.Builder requestBuilder = new Request.Builder();

            requestBuilder.url(sb.toString());

            Request req = requestBuilder.build();
            // The stream stays open and passes to the caller through DownloadedImage, whose decode closes it.
            InputStream is = client.newCall(req).execute().body().source().inputStream();

            result.setStream(is);
        } catch (Exception ex) { }

        return result;
    }

    public ImageDownloader(Context context, SoapApiClient settings) {
        this.settings = settings;
    }
}
