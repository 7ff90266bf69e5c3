package pl.tallatia.cofinapp.module.ui.cardListFragment;

import d.a.a.g_2;

/**
 * Only dismisses the dialog; the fragment argument is not kept.
 */
class CancelDialogListener implements g_2.h_2 {
    CancelDialogListener(final CardsListFragment f) { }
    @Override
    public void a(g_2 dialog, d.a.a.b which) {
        dialog.dismiss();
    }
}
