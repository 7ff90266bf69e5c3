/*
 * Stateless callback that only closes the dialog whose button was pressed. The private constructor
 * leaves INSTANCE as its single shared instance.
 */
package pl.tallatia.gopay.feature.ticket.my.presentation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class CancelDialogListener implements MaterialDialog.SingleButtonCallback {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
    private CancelDialogListener() {
    }
}
