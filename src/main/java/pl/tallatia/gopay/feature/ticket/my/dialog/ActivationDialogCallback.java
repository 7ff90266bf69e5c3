package pl.tallatia.gopay.feature.ticket.my.dialog;

import d.a.a.g_2;

public final class ActivationDialogCallback implements g_2.h_2 {
    public final MyTicketActivationDataDialog dialog;

    public ActivationDialogCallback(MyTicketActivationDataDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The keyboard is hidden first, while the dialog is still showing, and then the dialog is
     * dismissed.
     */
    @Override
    public final void a(g_2 materialDialog, d.a.a.b action) {
        this.dialog.hideKeyboard();
        materialDialog.dismiss();
    }
}
