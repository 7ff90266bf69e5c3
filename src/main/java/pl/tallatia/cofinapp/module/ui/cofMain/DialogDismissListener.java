/*
 * Closes the payment-success dialog when OK is pressed, then calls the activity's onBackPressed to
 * step back from the payment screen.
 */
package pl.tallatia.cofinapp.module.ui.cofMain;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DialogDismissListener implements MaterialDialog.SingleButtonCallback {
    final CofMainActivity activity;

    DialogDismissListener(CofMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        materialDialog.dismiss();
        activity.onBackPressed();
    }
}
