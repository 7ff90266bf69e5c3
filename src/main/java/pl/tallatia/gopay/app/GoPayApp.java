/*
 * Application class that prepares process-wide state before any screen runs. It enables multidex,
 * tries to update the security provider through Google Play services, and limits the HTTPS
 * protocol list. It then sets up preferences, the network client and the saved locale, in that
 * order.
 */
package pl.tallatia.gopay.app;

import android.content.Context;

import app.cache.PrefsStore;
import app.network.RetrofitClient;
import app.ui.helpers.AppHelper;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

public class GoPayApp extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // Multidex is installed before the base context is attached, so classes from secondary dex
        // files can load during startup.
        MultiDex.install(this);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            // A repairable Play services problem shows the system notification that lets the user
            // fix it, and startup continues.
            GoogleApiAvailability.getInstance().showErrorNotification(this, e.getConnectionStatusCode());
        } catch (GooglePlayServicesNotAvailableException e) {
            // ignore and let it go
        }
        // This system property sets the TLS versions offered by HttpsURLConnection-based
        // connections in this process.
        System.setProperty("https.protocols", "TLSv1,TLSv1.1,TLSv1.2");
        // Preferences are initialised before the network client and language setup run.
        PrefsStore.initPrefs(getApplicationContext());
        RetrofitClient.init();
        AppHelper.createLocalizedContext(this, AppHelper.getSavedLanguage());
        PrefsStore.initSharedPreferences(getApplicationContext());
    }
}
