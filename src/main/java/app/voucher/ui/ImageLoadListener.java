package app.voucher.ui;

import com.bumptech.glide.load.n.r;

/**
 * Forwards each request outcome to the callback; a null callback fails on the first outcome.
 */
class ImageLoadListener implements com.bumptech.glide.q.f_2 {
    final ImageLoader.ImageLoadCallback callback;

    ImageLoadListener(ImageLoader imageLoader, ImageLoader.ImageLoadCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public boolean b(r e, Object model, com.bumptech.glide.q.k.h_2 target, boolean isFirstResource)
    {
        callback.onImageFailed();
        // Returns false in both cases, after the callback has run.
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, com.bumptech.glide.q.k.h_2 target, com.bumptech.glide.load.a dataSource, boolean isFirstResource)
    {
        // Runs once the resource is ready, before this method returns.
        callback.onImageLoaded();
        return false;
    }
}
