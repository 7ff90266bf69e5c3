package app.image;

import android.content.Context;

import app.card.ApiClient;
import app.log.Logger;

import d.g.a.q;
import d.g.a.s;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class ImageDownloader {
    public static String baseUrl;
    private final ApiClient settings;

    public DownloadedImage downloadImage(String path) {
        DownloadedImage result = new DownloadedImage();
        // No separator is added before view, so baseUrl must end with one; base b/ gives
        // b/view/TOKEN/path.
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append("view");
        sb.append("/");
        sb.append(settings.getToken());
        sb.append("/");
        sb.append(path);
        // Any exception is swallowed and the result is returned without a stream.
        try {
            // the full URL carries the token, so only the image path is logged
            Logger.debug("viewPhoto", "downloading image " + path);

            q client = new q();
            client.y(20L, TimeUnit.SECONDS);
            client.z(20L, TimeUnit.SECONDS);
            s.b requestBuilder = new s.b();

            requestBuilder.k(sb.toString());

            s req = requestBuilder.f();
            // The stream stays open and passes to the caller through DownloadedImage.
            InputStream is = client.x(req).b().k().j().inputStream();

            result.setStream(is);
        } catch (Exception ex) { }

        return result;
    }

    public ImageDownloader(Context context, ApiClient settings) {
        this.settings = settings;
    }
}
