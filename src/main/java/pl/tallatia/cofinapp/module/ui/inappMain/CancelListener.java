/*
 * Ends the screen with RESULT_CANCELED when the dialog this listener is attached to is cancelled.
 */
package pl.tallatia.cofinapp.module.ui.inappMain;

import android.app.Activity;
import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final InAppMainActivity activity;

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finishWithResult(Activity.RESULT_CANCELED);
    }

    CancelListener(InAppMainActivity activity) {
        this.activity = activity;
    }
}
