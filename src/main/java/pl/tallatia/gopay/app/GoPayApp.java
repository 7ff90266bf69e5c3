package pl.tallatia.gopay.app;

import android.content.Context;

import app.cache.PrefsStore;
import app.network.RetrofitClient;
import app.ui.helpers.AppHelper;

import c.m.b;

import com.google.android.gms.common.e_2;
import com.google.android.gms.common.g_2;
import com.google.android.gms.common.h_2;

import d.e.a.b.e.a;

public class GoPayApp extends b {

    public static final int NO_VALUE = 0;

    @Override
    protected void attachBaseContext(Context base) {
        c.m.a.e(this);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            a.a(this);
        } catch (h_2 e) {
            e_2.f().h(this, e.b());
        } catch (g_2 e) {
            // ignore and let it go
        }
        System.setProperty("https.protocols", "TLSv1,TLSv1.1,TLSv1.2");
        PrefsStore.initPrefs(getApplicationContext());
        RetrofitClient.init();
        AppHelper.createLocalizedContext(this, AppHelper.getSavedLanguage());
        PrefsStore.initSharedPreferences(getApplicationContext());
    }
}
