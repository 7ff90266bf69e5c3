package pl.tallatia.cofinapp.module.ui.inappMain;

import android.content.DialogInterface;

/**
 * Cancel handler that holds the activity. Setting the dialog's listener to null bypasses it.
 */
class CancelListener implements DialogInterface.OnCancelListener {

    final InAppMainActivity activity;

    @Override
    public void onCancel(DialogInterface dialog) {
        throw null;
    }

    CancelListener(InAppMainActivity activity) {
        this.activity = activity;
    }
}
