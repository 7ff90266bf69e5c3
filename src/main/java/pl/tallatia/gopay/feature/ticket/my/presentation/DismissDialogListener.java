/*
 * Stateless button callback that closes the dialog it is set on and does nothing else. The private
 * constructor makes INSTANCE the single shared object.
 */
package pl.tallatia.gopay.feature.ticket.my.presentation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
    private DismissDialogListener() {
    }
}
