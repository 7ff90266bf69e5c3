/*
 * Hosts the QR scanner screen: it binds the views, starts the scan time limit through the
 * presenter and hands camera scanning to a CaptureManager. Each lifecycle and permission callback
 * is forwarded to the CaptureManager. The screen closes through onBackPressed, whether from the
 * close icon, the expiring timer or the system back action, and that method cancels the timer
 * first.
 */
package pl.tallatia.gopay.core.qr.presentation;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;

public class QrScannerActivity extends BaseActivity {

    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView barcodeScannerView; // NOSONAR
    @BindView(R.id.zxing_viewfinder_view)
    ViewfinderView viewfinderView; // NOSONAR
    @BindView(R.id.close_qr_scanner_icon)
    ImageView closeImageView; // NOSONAR
    /**
     * Package-private so both the view binding and QrCountDownTimer can write to it.
     */
    @BindView(R.id.qr_scanner_count_down_timer)
    TextView countDownTimer; // NOSONAR

    private QrScannerPresenter presenter;

    private CaptureManager captureManager; // NOSONAR

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.activity_qr_scanner);
        ButterKnife.bind(this);

        presenter = new QrScannerPresenter();

        // The timer starts before the capture manager is set up, and onPause does not stop it.
        presenter.attachAndStartTimer(this);

        captureManager = new CaptureManager(this, barcodeScannerView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // The capture manager shows no dialog for camera permission problems; decode() then asks
        // it for a scan result.
        captureManager.setShowMissingCameraPermissionDialog(false);
        captureManager.decode();
        viewfinderView.setLaserVisibility(true);

        closeImageView.setOnClickListener(view -> presenter.close());
    }

    @Override
    public void onBackPressed() {
        // Cancelling first keeps a pending tick from writing to a screen that is closing.
        presenter.cancelTimer();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        captureManager.onDestroy();
        presenter.cancelTimer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        captureManager.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }
}
