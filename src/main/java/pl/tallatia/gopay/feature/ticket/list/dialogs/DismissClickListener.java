/*
 * Cancel-button handler for LineNumberDialog: it hides the keyboard, stops the countdown and then
 * dismisses the dialog without sending the entered numbers.
 */
package pl.tallatia.gopay.feature.ticket.list.dialogs;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final LineNumberDialog dialog;

    public DismissClickListener(final LineNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        dialog.hideKeyboard();
        dialog.countdownTimer.stop();
        dialogInterface.dismiss();
    }
}
