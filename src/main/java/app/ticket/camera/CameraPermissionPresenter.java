/*
 * Checks the CAMERA permission. If it is granted, the view refreshes; otherwise the view is asked
 * to request it with code 100. The result handler reacts only to that code, refreshing on a grant
 * and showing a permission dialog otherwise.
 */
package app.ticket.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketPresenter;

public class CameraPermissionPresenter {

    /**
     * Must actually be a MyTicketPresenter, because every call casts it; any other CameraView
     * fails with ClassCastException.
     */
    private final CameraView view;

    public CameraPermissionPresenter(CameraView view) {
        this.view = view;
    }

    public void requestCameraPermission(Context context) {
        boolean shouldRequest = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED;
        if (!shouldRequest) {
            ((MyTicketPresenter) view)
                    .onRefresh();
        } else {
            // 100 is the request code of the camera permission request
            ((MyTicketPresenter) view)
                    .requestCameraPermission(100);
        }
    }

    public void onPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == 100) {
            // An empty grantResults array counts as a denial and leads to the dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((MyTicketPresenter) view)
                        .onRefresh();
            } else {
                ((MyTicketPresenter) view)
                        .showPermissionDialog();
            }
        }
    }
}
