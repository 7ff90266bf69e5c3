package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class DownloadedImage {
    private Bitmap bitmap;
    private InputStream stream;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Call after setStream; getBitmap returns null until this runs. The stream is closed after it is read.
     */
    public void decode() {
        try (InputStream in = this.stream) {
            this.bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
        }
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }
}
