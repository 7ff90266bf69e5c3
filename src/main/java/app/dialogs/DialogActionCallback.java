/*
 * Callback contract with one method for each dialog button; every method receives the
 * MaterialDialog and the DialogAction that was pressed.
 */
package app.dialogs;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public interface DialogActionCallback {
    void onCancel(MaterialDialog dialog, DialogAction which);

    void onConfirm(MaterialDialog dialog, DialogAction which);

    void onNeutral(MaterialDialog dialog, DialogAction which);
}
