/*
 * Dismisses the dialog on a button press; the presenter attaches it to the delete confirmation's
 * cancel button, so declining deletes nothing.
 */
package pl.tallatia.cofinapp.module.ui.cardListFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class CancelDialogListener implements MaterialDialog.SingleButtonCallback {
    CancelDialogListener(final CardsListFragment f) { }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
