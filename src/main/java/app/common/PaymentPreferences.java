/*
 * Keeps the autofill mode as an int in its own private preferences file; the enable and decline
 * dialog listeners write 1 and 2.
 */
package app.common;

import android.content.Context;

/**
 * The user's choice of bank-login autofill: 0 not asked yet, 1 save and fill logins, 2 declined.
 */
public final class PaymentPreferences {

    private static final String FILE = "payment_preferences";
    private static final String KEY_MODE = "autofill_mode";

    private PaymentPreferences() {
    }

    public static int getMode(Context context) {
        // Returns 0 until setMode has run once.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(KEY_MODE, 0);
    }

    public static void setMode(Context context, int mode) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(KEY_MODE, mode).apply();
    }
}
