/*
 * Connects QrScannerActivity's four annotated view fields to the views in its layout, as
 * ButterKnife.bind does for the activity, and releases them again. The constructor fills the
 * fields from the given root view, and unbind clears them; a second unbind is refused.
 */
package pl.tallatia.gopay.core.qr.presentation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import pl.tallatia.gopay.R;

public class QrScannerActivity_ViewBinding implements Unbinder {
    private QrScannerActivity target;

    public QrScannerActivity_ViewBinding(QrScannerActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the ID is missing or the view
        // has another type.
        target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'", DecoratedBarcodeView.class); // NOSONAR
        target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.zxing_viewfinder_view, "field 'viewfinderView'", ViewfinderView.class); // NOSONAR
        target.countDownTimer = Utils.findRequiredViewAsType(source, R.id.qr_scanner_count_down_timer, "field 'countDownTimer'", TextView.class); // NOSONAR
        target.closeImageView = Utils.findRequiredViewAsType(source, R.id.close_qr_scanner_icon, "field 'closeImageView'", ImageView.class); // NOSONAR
    }

    @Override
    public void unbind() {
        QrScannerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind reaches the exception
        // above.
        this.target = null;

        target.barcodeScannerView = null;
        target.viewfinderView = null;
        target.countDownTimer = null;
        target.closeImageView = null;
    }
}
