/*
 * Downloads an image off the main thread and shows it in an ImageView, keeping a progress bar
 * visible in the meantime. The constructor appends the screen width to the URL as a width query
 * parameter. doInBackground downloads and decodes the image through the Services tracker.
 * onPreExecute and onPostExecute run on the UI thread and switch between the progress bar and the
 * optional loading view.
 */
package tallatia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import pay.wallet.sdk.api.service.Services;
import app.image.DownloadedImage;
import app.log.Logger;

public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

    protected ImageView imageView;
    protected ProgressBar progressBar;
    protected View loadingView;
    protected String url;
    /**
     * Shared by all tasks and created by the first constructor call.
     */
    private static com.squareup.picasso.LruCache cache = null;

    private static final  String TAG = ImageLoadTask.class.getSimpleName();

    public ImageLoadTask( Context context, ProgressBar progressBar, View loadingView, ImageView imageView, String url, boolean scaleByWidth) {
        Logger.debug(TAG, "starting download image from URL "+url);
        if (cache == null) {
            cache = new com.squareup.picasso.LruCache( context );
        }
        this.imageView = imageView;
        this.url = url;
        this.progressBar = progressBar;
        this.loadingView = loadingView;
        // request the image scaled to the screen width
        StringBuilder urlBuilder = new StringBuilder().append(this.url).append("?width=");
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        int width;
        // Display.getSize can be absent on old platform versions, and the missing method surfaces
        // as NoSuchMethodError, hence the fallback to getWidth.
        try {
            display.getSize(size);
            width = size.x;
        } catch (NoSuchMethodError e) {
            width = display.getWidth();
        }
        // For example, on a screen 1080 pixels wide, image.png becomes image.png?width=1080.
        this.url = urlBuilder.append(width).toString();

    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Logger.debug(TAG, "checking if bitmap is in cache");
        cache.get(this.url);
        Logger.debug(TAG, "start dowloading bitmap");

        DownloadedImage img = Services.getTracker().downloadImage( this.url );
        img.decode();
        Bitmap bitmap = img.getBitmap();

        Logger.debug(TAG, "adding dowloaded bitmap to cache");
        return bitmap;
    }

    @Override
    protected void onPostExecute( Bitmap bitmap ) {
        // loadingView is optional and is checked for null; progressBar must be non-null.
        if ( loadingView != null ) {
            loadingView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onPreExecute() {
        if  ( loadingView  != null ) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        progressBar.setVisibility(View.VISIBLE);
    }
}
