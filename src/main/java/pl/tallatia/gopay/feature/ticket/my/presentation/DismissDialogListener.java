package pl.tallatia.gopay.feature.ticket.my.presentation;

/**
 * Stateless listener shared through INSTANCE; it only dismisses the dialog it is given.
 */
public final class DismissDialogListener implements d.a.a.g_2.h_2 {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void a(d.a.a.g_2 dialog, d.a.a.b which) {
        dialog.dismiss();
    }
    private DismissDialogListener() {
    }
}
