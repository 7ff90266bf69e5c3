package app.sdk.prefs;

import android.content.Context;

import tallatia.session.PaymentSession;
import tallatia.session.UserPrefs;

public class PreferencesStore {
    private SharedPrefs prefs;
    public static UserPrefs cachedUser;

    public PreferencesStore(Context context) {
        // Both the transaction and the user are stored in the defaultPreference file.
        prefs = SharedPrefs.getInstance(context, "defaultPreference");
    }

    public PaymentSession getTransaction() {
        return prefs.getObject("prefs_transaction", PaymentSession.class);
    }

    public void saveTransaction(PaymentSession trx) {
        prefs.putObject("prefs_transaction", trx);
        prefs.apply();
    }

    public UserPrefs getUser() {
        // This key must match the one in saveUser exactly, or stored users are not found.
        return prefs.getObject("prefs_userrr", UserPrefs.class);
    }

    public void saveUser(UserPrefs user) {
        prefs.putObject("prefs_userrr", user);
        prefs.apply();
    }
}
