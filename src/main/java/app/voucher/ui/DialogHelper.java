package app.voucher.ui;

import android.content.Context;

import d.a.a.b;
import d.a.a.g_2;

/**
 * Keeps only the most recently created dialog; creating another replaces the reference.
 */
public class DialogHelper {
    private g_2 dialog;

    public DialogHelper() {}

    public void createDialog(Context context, int titleResId, int contentResId,
                             int positiveTextResId, int negativeTextResId,
                             DialogCallback callback) {
        g_2.a builder = new g_2.a(context);
        builder.F(titleResId);
        builder.f(contentResId);
        builder.A(positiveTextResId);
        builder.q(negativeTextResId);
        builder.x((dialog, which) -> callback.onNegative(dialog, which));
        builder.v((dialog, which) -> callback.onPositive(dialog, which));

        dialog = builder.b();
    }

    /**
     * Calling before createDialog, or when already hidden, does nothing.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        // The guard makes repeated calls, or calls before createDialog, no-ops.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface DialogCallback {
        void onPositive(g_2 dialog, b which);

        void onNegative(g_2 dialog, b which);
    }
}
