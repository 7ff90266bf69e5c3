package app.dialogs;

import d.a.a.b;
import d.a.a.g_2;

/**
 * Receives button presses from DialogFactory dialogs, with the dialog and the button.
 */
public interface DialogActionCallback {
    void onCancel(g_2 dialog, b which);

    void onConfirm(g_2 dialog, b which);

    void onNeutral(g_2 dialog, b which);
}
