/*
 * Wraps a SecurePrefs store named "defaultPreference" to read and write a PaymentSession and a
 * UserPrefs under fixed keys; each save puts the value, then calls save to persist it.
 */
package app.sdk.prefs;

import android.content.Context;

import app.cache.SecurePrefs;
import tallatia.session.PaymentSession;
import tallatia.session.UserPrefs;

public class PreferencesStore {
    private SecurePrefs prefs;
    public static UserPrefs cachedUser;

    public PreferencesStore(Context context) {
        prefs = SecurePrefs.create(context, "defaultPreference");
    }

    public PaymentSession getTransaction() {
        return prefs.get("prefs_transaction", PaymentSession.class);
    }

    public void saveTransaction(PaymentSession trx) {
        prefs.put("prefs_transaction", trx);
        prefs.save();
    }

    public UserPrefs getUser() {
        // Reads the same key that saveUser writes, so the two must stay in step.
        return prefs.get("prefs_userrr", UserPrefs.class);
    }

    public void saveUser(UserPrefs user) {
        prefs.put("prefs_userrr", user);
        prefs.save();
    }
}
