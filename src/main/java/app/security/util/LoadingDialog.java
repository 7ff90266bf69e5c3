/*
 * Wraps a non-cancelable ProgressDialog for an activity, showing the shared
 * Messages.progressMessage text.
 */
package app.security.util;

import android.app.Activity;
import android.app.ProgressDialog;

import app.security.config.Messages;

public class LoadingDialog {
    private ProgressDialog dialog;

    public LoadingDialog(Activity activity) {
        String message = Messages.progressMessage;
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
    }

    public void show() {
        // The message is reread on each show, so a change to Messages.progressMessage after
        // construction still appears.
        String message = Messages.progressMessage;
        // Any exception thrown while setting the message or showing the dialog is swallowed.
        try {
            dialog.setMessage(message);
            dialog.show();
        } catch(Exception ex) {
        }
    }

    public void dismiss() {
        // Dismisses only a dialog that is showing, so calling this twice is harmless.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
