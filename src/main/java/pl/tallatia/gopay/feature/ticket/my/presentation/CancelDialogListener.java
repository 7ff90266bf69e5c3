package pl.tallatia.gopay.feature.ticket.my.presentation;

/**
 * Stateless shared listener, used as the cancel action of showTimeBlockadeDialog; it only
 * dismisses.
 */
public final class CancelDialogListener implements d.a.a.g_2.h_2 {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void a(d.a.a.g_2 dialog, d.a.a.b which) {
        dialog.dismiss();
    }
    private CancelDialogListener() {
    }
}
