package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class DownloadedImage {
    private Bitmap bitmap;
    private InputStream stream;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Call after setStream; getBitmap returns null until this runs.
     */
    public void decode() {
        this.bitmap = BitmapFactory.decodeStream(this.stream);
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }
}
