/*
 * Builds MaterialDialog instances whose buttons share a green accent colour, and keeps the latest
 * one so it can be shown later. Each build method configures a fresh Builder and sends button
 * presses either to DismissListener or to a DialogActionCallback. It then overwrites the stored
 * dialog, so a build call must come before showCurrentDialog.
 */
package app.dialogs;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import pl.tallatia.gopay.R;

public class DialogFactory {
    private final Context context;
    /**
     * Only the most recent dialog is kept; every build method replaces it, and showCurrentDialog
     * shows whatever is stored.
     */
    private MaterialDialog dialog;

    public DialogFactory(Context context) {
        this.context = context;
    }

    /**
     * Green text colour used for every button, looked up from the context each time a dialog is
     * built.
     */
    private int getAccentColor() {
        return ContextCompat.getColor(this.context, R.color.go_text_green);
    }

    /**
     * Single-button dialog with a literal message; its positive button closes the dialog through
     * the shared DismissListener.
     */
    public void buildMessageDialog(String message, int btn) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(message);
        builder.positiveColor(getAccentColor());
        builder.positiveText(btn);
        builder.onPositive(DismissListener.INSTANCE);

        dialog = builder.build();
    }

    /**
     * Non-cancelable, so back presses and outside taps leave it open; only its one positive button
     * reacts.
     */
    public void buildOptionsDialog(int titleId, int contentId, int btnId, DialogActionCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(titleId);
        builder.content(contentId);
        builder.positiveColor(getAccentColor());
        builder.positiveText(btnId);
        builder.cancelable(false);
        // The button press is forwarded with its dialog to callback.onConfirm; nothing here
        // dismisses the dialog.
        builder.onPositive((dialog, which) -> callback.onConfirm(dialog, which));

        dialog = builder.build();
    }

    /**
     * Three-button dialog with literal body text; positive maps to onConfirm, neutral to onNeutral
     * and negative to onCancel, and back or outside taps cannot cancel it.
     */
    public void buildTextDialog(int titleResId, String content, int positiveButtonResId, int neutralButtonResId, int negativeButtonResId, DialogActionCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(titleResId);
        builder.content(content);
        builder.positiveColor(getAccentColor());
        builder.positiveColor(getAccentColor());
        builder.neutralColor(getAccentColor());
        builder.negativeColor(getAccentColor());
        builder.positiveText(positiveButtonResId);
        builder.neutralText(neutralButtonResId);
        builder.negativeText(negativeButtonResId);
        builder.cancelable(false);
        builder.onPositive((dialog, which) -> callback.onConfirm(dialog, which));
        builder.onNeutral((dialog, which) -> callback.onNeutral(dialog, which));
        builder.onNegative((dialog, which) -> callback.onCancel(dialog, which));

        dialog = builder.build();
    }

    /**
     * Same button colours, mapping and non-cancelable setting as buildTextDialog, but the body
     * text comes from a string resource id.
     */
    public void buildThreeButtonDialog(int titleResId, int contentResId, int positiveButtonResId,
                                       int neutralButtonResId, int negativeButtonResId,
                                       DialogActionCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        builder.title(titleResId);
        builder.content(contentResId);
        builder.positiveColor(getAccentColor());

        builder.positiveColor(getAccentColor());
        builder.neutralColor(getAccentColor());
        builder.negativeColor(getAccentColor());

        builder.positiveText(positiveButtonResId);
        builder.neutralText(neutralButtonResId);
        builder.negativeText(negativeButtonResId);
        builder.cancelable(false);

        // Set button click listeners

        builder.onPositive((dialog, which) -> callback.onConfirm(dialog, which));
        builder.onNeutral((dialog, which) -> callback.onNeutral(dialog, which));
        builder.onNegative((dialog, which) -> callback.onCancel(dialog, which));

        dialog = builder.build();
    }

    /**
     * Nothing happens if no dialog has been built yet or the stored one is already on screen, so
     * repeated calls do not show it twice.
     */
    public void showCurrentDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
