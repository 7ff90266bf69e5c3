/*
 * Handles the activation dialog's cancel button. It hides the keyboard, stops the auto-close
 * countdown if one was started, and then dismisses the dialog itself, because the builder turns
 * auto-dismiss off.
 */
package pl.tallatia.gopay.feature.ticket.my.dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class ActivationDialogCallback implements MaterialDialog.SingleButtonCallback {
    public final MyTicketActivationDataDialog dialog;

    public ActivationDialogCallback(MyTicketActivationDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction action) {
        this.dialog.hideKeyboard();
        if (this.dialog.closeTimer != null) {
            this.dialog.closeTimer.cancel();
        }
        materialDialog.dismiss();
    }
}
