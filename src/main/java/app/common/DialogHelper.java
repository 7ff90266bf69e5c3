/*
 * Static helper that builds and shows a three-button AlertDialog in one call; it holds no state
 * and cannot be instantiated.
 */
package app.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with three answers.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Returns the dialog already showing, so callers can dismiss it later; each listener fires for
     * its own button, and AlertDialog dismisses itself after any button press.
     */
    public static AlertDialog show(Context context, String title, String message,
                                   String positiveText, DialogInterface.OnClickListener positive,
                                   String negativeText, DialogInterface.OnClickListener negative,
                                   String neutralText, DialogInterface.OnClickListener neutral) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative)
                .setNeutralButton(neutralText, neutral)
                .show();
    }
}
