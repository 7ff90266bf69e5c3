/*
 * Renders a QR code off the main thread and hands the bitmap to the presenter. doInBackground asks
 * the presenter for a side length, encodes content with ZXing at error-correction level M, and
 * copies the matrix into an RGB_565 bitmap one pixel at a time. onPostExecute then passes that
 * bitmap, or null when encoding failed, to TicketDetailsPresenter.showQrCode on the UI thread.
 */
package pl.tallatia.gopay.feature.ticket.details;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

class QrCodeGeneratorTask extends AsyncTask<Void, Void, Bitmap> {

    final String content;
    final TicketDetailsPresenter presenter;

    @Override
    protected Bitmap doInBackground(Void... voids) {
        QRCodeWriter writer = new QRCodeWriter();
        Bitmap qrBitmap;
        try {
            // The same value is used for width and height, so the bitmap is always square;
            // calculateQrSize runs here on the worker thread, not the UI thread.
            int size = presenter.calculateQrSize();
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            qrBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            // The loops read only the first size columns and rows of the matrix. A set module
            // becomes black and every other pixel white.
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    if (matrix.get(x, y)) {
                        qrBitmap.setPixel(x, y, Color.BLACK);
                    } else {
                        qrBitmap.setPixel(x, y, Color.WHITE);
                    }
                }
            }
        } catch (WriterException e) {
            // Only WriterException is turned into a null result, which is still delivered through
            // onPostExecute.
            qrBitmap = null;
        }
        return qrBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap qrBitmap) {
        TicketDetailsPresenter.showQrCode(presenter, qrBitmap);
    }

    QrCodeGeneratorTask(TicketDetailsPresenter presenter, String content) {
        this.presenter = presenter;
        this.content = content;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
