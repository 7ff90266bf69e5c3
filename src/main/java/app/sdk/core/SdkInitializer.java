/*
 * Sets up the payment SDK on construction. It stores the debug flag in a static field shared by
 * all instances and clears the static availability config. It then builds a PaymentSession from
 * the nonce, client id, currency, termCheck and products, and initializes Services with the
 * application context and the host app's version name. The context kept here is later used by
 * createLoginIntent to open the login activity.
 */
package app.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import app.card.SoapApiClient;
import pay.wallet.sdk.api.service.Services;
import app.log.Logger;
import tallatia.session.PaymentSession;
import tallatia.ui.AvailabilityCheck;

import java.util.ArrayList;

import pl.tallatia.api.mpm.ui.activity.TallatiaApiLoginActivity;

public class SdkInitializer {
    public static final String TAG = "a";
    public static boolean debugMode;
    private Context context;
    public static AvailabilityCheck config;


    public SdkInitializer(Context context, boolean debugMode,int termCheck,
                          String currency, String clientId,
                          String clientSecret, ArrayList<Product> products,
                          AvailabilityCheck availabilityCheck, String nonce) {

        SdkInitializer.debugMode = debugMode;
        Logger.enabled = true;

        if (!(SdkInitializer.debugMode)) {
            Log.e(TAG, "Disable Logs on production environment!");
        }
        this.context = context;

        config = null;

        PaymentSession session = new PaymentSession();
        session.setSessionData(nonce,clientId,currency,termCheck,products);
        // The session is initialized with the application context rather than the context that was
        // passed in.
        session.init(context.getApplicationContext());



        Logger.debug(TAG, "SamplePay test environment value "+debugMode);


        // termCheck also serves as the SDK version string passed to Services, e.g. 3 becomes "3".
        String sdkVersion = String.valueOf(termCheck);

        Context sdkContext = context.getApplicationContext();
        SoapApiClient.AccessType accessType = SoapApiClient.AccessType.SDK;
        String sdkType = "Android";

        // This value is kept as the fallback when the package lookup below throws
        // NameNotFoundException.
        String appVersion = "UnknownVersion";
        try {
            appVersion = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        Services.initialize(sdkContext, debugMode, accessType, sdkType, sdkVersion, clientId, clientSecret, appVersion);

    }



    public Intent createLoginIntent() {
        return new Intent(context, TallatiaApiLoginActivity.class);
    }

}
