/*
 * Dialog button callback that opens the system details screen for this app, then closes the dialog
 * that fired it.
 */
package pl.tallatia.gopay.feature.ticket.my.presentation;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class AppSettingsListener implements MaterialDialog.SingleButtonCallback {
    public final MyTicketFragment fragment;

    public AppSettingsListener(MyTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package URI built from the activity's package name tells the settings screen which
        // app to show. NEW_TASK starts that screen in its own task.
        intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
