package pl.tallatia.gopay.feature.ticket.my.presentation;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the system app-details settings screen for this package, then dismisses the dialog.
 */
public final class AppSettingsListener implements d.a.a.g_2.h_2 {
    public final MyTicketFragment fragment;

    public AppSettingsListener(MyTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(d.a.a.g_2 dialog, d.a.a.b which) {
        MyTicketFragment fragment = this.fragment;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(268435456);
        // Builds a "package:" URI with this app's package name and no fragment part.
        intent.setData(Uri.fromParts("package", fragment.l().getPackageName(), (String)null));
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
