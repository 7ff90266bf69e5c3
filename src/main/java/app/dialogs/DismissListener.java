/*
 * Stateless button callback that dismisses whichever dialog fired it, so one shared INSTANCE can
 * serve any number of dialogs.
 */
package app.dialogs;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissListener implements MaterialDialog.SingleButtonCallback {
    public static final DismissListener INSTANCE = new DismissListener();

    private DismissListener() {
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
