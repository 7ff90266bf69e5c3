/*
 * Loads an image from a URL into an ImageView through Glide and reports the outcome to an
 * ImageLoadCallback through ImageLoadListener.
 */
package app.voucher.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * DiskCacheStrategy.ALL keeps both the fetched data and the resized result on disk; override
     * decodes the image at width by height pixels.
     */
    public void loadImage(String url, ImageView imageView, int width, int height, ImageLoadCallback callback) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width, height)
                .listener(new ImageLoadListener(this, callback))
                .into(imageView);
    }

    public interface ImageLoadCallback {
        void onImageLoaded();

        void onImageFailed();
    }
}
