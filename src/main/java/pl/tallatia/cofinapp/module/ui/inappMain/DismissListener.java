/*
 * Ends the screen with RESULT_CANCELED whenever the dialog this listener is attached to is
 * dismissed, and that includes a dismiss made from code.
 */
package pl.tallatia.cofinapp.module.ui.inappMain;

import android.app.Activity;
import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final InAppMainActivity activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finishWithResult(Activity.RESULT_CANCELED);
    }

    DismissListener(InAppMainActivity activity) {
        this.activity = activity;
    }
}
