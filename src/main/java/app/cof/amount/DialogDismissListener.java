/*
 * Positive-button callback for the confirmation dialog shown after a successful amount check; it
 * only closes that dialog.
 */
package app.cof.amount;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DialogDismissListener implements MaterialDialog.SingleButtonCallback {

    DialogDismissListener(final VerifyAmountFragment fragment) {}

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

}
