/*
 * Adapts a Glide request listener to ImageLoader's two-method callback, reporting the success or
 * failure of each load. Both methods return false, so Glide still applies the result to the target
 * itself, either setting the image or taking its own failure path.
 */
package app.voucher.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<Drawable> {
    final ImageLoader.ImageLoadCallback callback;

    ImageLoadListener(ImageLoader imageLoader, ImageLoader.ImageLoadCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
    {
        callback.onImageFailed();
        // Returning false leaves the error handling to Glide rather than consuming the failure
        // here.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
    {
        callback.onImageLoaded();
        return false;
    }
}
