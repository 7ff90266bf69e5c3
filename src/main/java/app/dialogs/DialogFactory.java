package app.dialogs;

import android.content.Context;

import d.a.a.b;
import d.a.a.g_2;

import pl.tallatia.gopay.R;

/**
 * Each build method only creates and stores a dialog, replacing the previous reference without
 * dismissing it; showCurrentDialog displays it.
 */
public class DialogFactory {
    private final Context context;
    private g_2 dialog;

    public DialogFactory(Context context) {
        this.context = context;
    }

    private int getAccentColor() {
        // Colour is resolved against the context given at construction.
        return c.f.b.a.b(this.context, R.color.go_text_green);
    }

    public void showMessage(String message, int btn) {
        g_2.a builder = new g_2.a(context);
        builder.g(message);
        builder.y(getAccentColor());
        builder.A(btn);
        builder.x(DismissListener.INSTANCE);

        dialog = builder.b();
    }

    public void showOptionsDialog(int titleId, int contentId, int btnId, DialogActionCallback callback) {
        g_2.a builder = new g_2.a(context);
        builder.F(titleId);
        builder.f(contentId);
        builder.y(getAccentColor());
        builder.A(btnId);
        // Both this dialog and the text and three-button dialogs pass false here.
        builder.d(false);
        // The button press is forwarded with its dialog to callback.onNeutral; nothing here
        // dismisses the dialog.
        builder.x((dialog, which) -> callback.onNeutral(dialog, which));

        dialog = builder.b();
    }

    public void showTextDialog(int titleResId, String content, int positiveButtonResId, int neutralButtonResId, int negativeButtonResId, DialogActionCallback callback) {
        g_2.a builder = new g_2.a(context);
        builder.F(titleResId);
        builder.g(content);
        builder.y(getAccentColor());
        builder.y(getAccentColor());
        builder.s(getAccentColor());
        builder.p(getAccentColor());
        builder.A(positiveButtonResId);
        builder.u(neutralButtonResId);
        builder.q(negativeButtonResId);
        builder.d(false);
        // Each of the three listeners forwards to a different callback method; the caller decides
        // dismissal.
        builder.x((dialog, which) -> callback.onNeutral(dialog, which));
        builder.w((dialog, which) -> callback.onConfirm(dialog, which));
        builder.v((dialog, which) -> callback.onCancel(dialog, which));

        dialog = builder.b();
    }

    public void showThreeButtonDialog(int titleResId, int contentResId, int positiveButtonResId,
                                      int neutralButtonResId, int negativeButtonResId,
                                      DialogActionCallback callback) {
        g_2.a builder = new g_2.a(context);

        builder.F(titleResId);
        builder.f(contentResId);
        builder.y(getAccentColor());

        builder.y(getAccentColor());
        builder.s(getAccentColor());
        builder.p(getAccentColor());

        builder.A(positiveButtonResId);
        builder.u(neutralButtonResId);
        builder.q(negativeButtonResId);
        builder.d(false);

        // Set button click listeners

        builder.x((dialog, which) -> callback.onNeutral(dialog, which));
        builder.w((dialog, which) -> callback.onConfirm(dialog, which));
        builder.v((dialog, which) -> callback.onCancel(dialog, which));

        dialog = builder.b();
    }

    public void showCurrentDialog() {
        // Does nothing if no dialog was built yet or it is already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
