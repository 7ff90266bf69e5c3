package app.voucher.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.n.k;

public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Width and height are passed straight to the request, and the outcome reaches callback
     * through ImageLoadListener.
     */
    public void loadImage(String url, ImageView imageView, int width, int height, ImageLoadCallback callback) {
        ((com.bumptech.glide.i) ((com.bumptech.glide.i) com.bumptech.glide.b.n(context)
                .o(url)
                .e(k.a_4))
                .M(width, height))
                .e0(new ImageLoadListener(this, callback))
                .d0(imageView);
    }

    public interface ImageLoadCallback {
        void onImageLoaded();

        void onImageFailed();
    }
}
