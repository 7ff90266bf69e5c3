package app.cof.amount;

import d.a.a.g_2;

class DialogDismissListener implements g_2.h_2 {

    DialogDismissListener(final VerifyAmountFragment fragment) {}

    @Override
    public void a(g_2 dialog, d.a.a.b witchButton) {
        dialog.dismiss();
    }

}
