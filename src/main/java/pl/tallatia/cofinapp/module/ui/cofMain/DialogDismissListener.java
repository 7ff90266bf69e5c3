package pl.tallatia.cofinapp.module.ui.cofMain;

import d.a.a.g_2;

/**
 * Used on the payment success dialog: closes it, then backs out of the activity.
 */
class DialogDismissListener implements g_2.h_2 {
    final CofMainActivity activity;

    DialogDismissListener(CofMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 materialDialog, d.a.a.b dialogAction) {
        materialDialog.dismiss();
        activity.onBackPressed();
    }
}
