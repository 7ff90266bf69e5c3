/*
 * Starts the card-list or main payment activity, but only when RestEngine has both a test and a
 * production COF URL; otherwise neither method does anything. Before starting the activity, each
 * launch sends a merchant-details request. Only a successful response changes state, by storing
 * its verification type in verificationType. openCofMain also records the payment's merchant id in
 * merchantId and passes the Payment to the activity in a Bundle.
 */
package app.cof.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import javax.xml.transform.TransformerException;

import pl.tallatia.cofinapp.module.api.core.ApiEngine;
import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.core.RestEngine;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.GetMerchantDetailsListener;
import pl.tallatia.cofinapp.module.api.models.Payment;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.GetMerchantDetailsResponse;
import pl.tallatia.cofinapp.module.ui.cardsListActivity.CardsListActivity;
import pl.tallatia.cofinapp.module.ui.cofMain.CofMainActivity;

public class CofLauncher {

    public static String merchantId = "";
    public static String inAppSessionToken = "";
    /**
     * Stays null until a merchant-details request reports success.
     */
    public static String verificationType;
    public static PaymentCallback paymentCallback;

    /**
     * Only onSuccess acts; start, end and every failure callback leave the state as it was.
     */
    private static GetMerchantDetailsListener merchantDetailsListener = new GetMerchantDetailsListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(GetMerchantDetailsResponse response) {
            verificationType = response.getVerificationType();
        }

        @Override
        public void onUnknownError() {

        }

        @Override
        public void onResponseFailure() {

        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS responseStatus, String message) {

        }

        @Override
        public void onEnd() {

        }
    };

    public static void openCardsList(Context context) {

        if (!TextUtils.isEmpty(RestEngine.getTestCofUrl()) && !TextUtils.isEmpty(RestEngine.getProdCofUrl())) {
            // verificationType is set only when this request's success callback runs, not by the
            // launch itself.
            ApiEngine.getMerchantDetails(merchantDetailsListener);

            Intent i = new Intent(context, CardsListActivity.class);
            context.startActivity(i);
        } else {
            // The exception is thrown and caught at once, so an uninitialised module simply starts
            // nothing and the caller sees no error.
            try {
                throw new TransformerException("Use init method first - initCofModule for COF module, initInAppModule for InApp module from CofInAppModule class");
            } catch (TransformerException e) {
            }
        }
    }

    public static void openCofMain(Payment payment, Context context) {

        if (!TextUtils.isEmpty(RestEngine.getTestCofUrl()) && !TextUtils.isEmpty(RestEngine.getProdCofUrl())) {
            ApiEngine.getMerchantDetails(merchantDetailsListener);

            Intent i = new Intent(context, CofMainActivity.class);
            Bundle b = new Bundle();
            // The receiving activity has to read the payment under this same key.
            b.putSerializable("payment_key", payment);
            i.putExtras(b);
            merchantId
                    = payment.getMid();
            // NEW_TASK allows launching from a non-Activity context; openCardsList does not set
            // it, so it needs an Activity context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            try {
                throw new TransformerException("Use init method first - initCofModule for COF module, initInAppModule for InApp module from CofInAppModule class");
            } catch (TransformerException e) {
            }
        }
    }
}
