/*
 * Holds a single two-button MaterialDialog that is built once and then shown or hidden on demand.
 * createDialog replaces any earlier dialog and routes positive and negative presses to a
 * DialogCallback. showDialog and hideDialog do nothing until a dialog exists, and act only when
 * its showing state would change.
 */
package app.voucher.ui;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DialogHelper {
    /**
     * The last dialog built by createDialog; it stays null until that method runs.
     */
    private MaterialDialog dialog;

    public DialogHelper() {}

    public void createDialog(Context context, int titleResId, int contentResId,
                             int positiveTextResId, int negativeTextResId,
                             DialogCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(titleResId);
        builder.content(contentResId);
        builder.positiveText(positiveTextResId);
        builder.negativeText(negativeTextResId);
        builder.onPositive((dialog, which) -> callback.onPositive(dialog, which));
        builder.onNegative((dialog, which) -> callback.onNegative(dialog, which));

        dialog = builder.build();
    }

    /**
     * Safe to call repeatedly; it dismisses only a dialog that is currently showing.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Receives the dialog and the pressed button for the two buttons set up in createDialog.
     */
    public interface DialogCallback {
        void onPositive(MaterialDialog dialog, DialogAction which);

        void onNegative(MaterialDialog dialog, DialogAction which);
    }
}
