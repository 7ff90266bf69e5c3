/*
 * Starts a ZXing scan through QrScannerActivity from the hosting fragment's activity and
 * interprets the returned result. startScan must run while the fragment is attached, since
 * requireActivity throws otherwise. The later activity result is handed to onActivityResult.
 */
package ticket.qr;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import pl.tallatia.gopay.core.qr.presentation.QrScannerActivity;
import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketPresenter;

public class QrScanPresenter {

    private final Fragment fragment;
    private final TicketScanContract view;

    public QrScanPresenter(Fragment fragment, TicketScanContract view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void startScan() {
        IntentIntegrator integrator = new IntentIntegrator(fragment.requireActivity());
        integrator.setBeepEnabled(false);
        integrator.setOrientationLocked(false);
        integrator.setCaptureActivity(QrScannerActivity.class);
        integrator.initiateScan();
    }

    /**
     * Non-null content is the scanned code and goes to onQrCodeScanned; null content with no
     * original intent leads to onQrScanRequested instead.
     */
    public void onActivityResult(int resultCode, Intent data) {
        IntentResult scanResult = IntentIntegrator
                .parseActivityResult(resultCode, data);
        if (scanResult.getContents() == null) {
            Intent intent = scanResult.getOriginalIntent();
            if (intent == null) {
                ((MyTicketPresenter) view).onQrScanRequested();
            } else if (intent.hasExtra("MISSING_CAMERA_PERMISSION")) {
            }
        } else {
            String code = scanResult.getContents();
            ((MyTicketPresenter) view).onQrCodeScanned(code);
        }
    }

}
