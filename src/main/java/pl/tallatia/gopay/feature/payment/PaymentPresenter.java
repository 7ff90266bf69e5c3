/*
 * Starts the payment methods offered by PaymentActivity and turns their outcome into that
 * activity's result. The activity set in attach is reached through getPresenter by every other
 * method, so attach must run first. BLIK and P24 build a transfer Intent through P24IntentFactory
 * and start it with request code 24. MPM starts an SDK login Intent with request code 23.
 * PaymentActivity routes these codes to onP24Result and onMpmResult. The card-on-file flow runs
 * through startCofSession, which PaymentCallbacks calls once a session token arrives.
 */
package pl.tallatia.gopay.feature.payment;

import android.app.Activity;
import android.content.Intent;

import app.model.Transaction;
import app.cof.core.CofLauncher;
import app.cof.core.PaymentCallback;
import app.sdk.core.Product;
import app.sdk.core.SdkInitializer;

import java.util.ArrayList;

import pl.tallatia.cofinapp.module.api.core.RestEngine;
import pl.tallatia.cofinapp.module.api.models.PaymentReturned;
import pl.tallatia.gopay.app.base.PresenterHolder;

/**
 * The type Payment presenter.
 */
public class PaymentPresenter extends PresenterHolder<PaymentActivity> {

    /**
     * Attaches the payment screen this presenter starts the payment methods for.
     *
     * @param activity the payment screen
     */
    public void attach(PaymentActivity activity) {
        setPresenter(activity);
    }

    /**
     * Start cof session.
     *
     * @param sessionToken the session token
     */
    final void startCofSession(String sessionToken) {
        // The callback is both stored in the static CofLauncher.paymentCallback and passed to
        // RestEngine, so the REST setup and the launcher share one instance, and it is in place
        // before openCofMain runs.
        RestEngine.initializeCofRetrofitService(false,
                "https://merchant-beta.cof-test.example/cof-core/",
                "https://merchant.cof.example/cof-core/",
                15,
                CofLauncher.paymentCallback = new PaymentCallback() {
                    @Override
                    public void onFailure(String errorMsg) {
                        getPresenter().showCofError(errorMsg);
                    }

                    @Override
                    public void onPaymentReturned(PaymentReturned paymentReturned) {
                        // Setting RESULT_OK before finish lets whoever started PaymentActivity see
                        // the payment as done.
                        getPresenter().setResult(Activity.RESULT_OK);
                        getPresenter().finish();
                    }

                    @Override
                    public void onSessionExpiredOrTokenError() {
                        getPresenter().showBadTokenError();
                    }

                    @Override
                    public String returnSessionToken() {
                        // The token is captured from this call's argument; each new session
                        // replaces the static callback, so the latest token is the one returned.
                        return sessionToken;
                    }
                }
        );

        CofLauncher.openCofMain(getPresenter().getPayment(), getPresenter());
    }

    /**
     * Pay with blik.
     */
    public void payWithBlik() {

        Transaction paymentItem = getPresenter().buildPaymentItem();

        // Same steps as payWithP24 except that isBlik is true, so the request carries a fixed
        // payment method.
        final P24IntentFactory intentFactory = new P24IntentFactory(getPresenter());
        Intent blikIntent = intentFactory.buildTransferIntent(paymentItem, true);

        getPresenter().startActivityForResult(blikIntent, 24);
    }

    /**
     * Pay with mpm.
     */
    public void payWithMpm() {

        Transaction paymentItem = getPresenter().buildPaymentItem();
        Activity activity = getPresenter();

        ArrayList<Product> products = new ArrayList<>();
        // The single product carries the transaction's amount, description and id.
        Product p = new Product(
                0,
                paymentItem.getAmount(),
                paymentItem.getDescription(),
                paymentItem.getId(),
                ""
        );

        products.add(p);
        Intent loginIntent = new SdkInitializer(
                activity,
                false,
                106,
                "DemoShop",
                "DemoShop",
                "DemoShop",
                products,
                null,
                "DemoShop24"
        ).createLoginIntent();

        // Code 23 is the value PaymentActivity.onActivityResult maps to onMpmResult.
        activity.startActivityForResult(loginIntent, 23);
    }

    /**
     * Pay with p 24.
     */
    public void payWithP24() {

        Transaction paymentItem = getPresenter().buildPaymentItem();

        final P24IntentFactory intentFactory = new P24IntentFactory(getPresenter());
        Intent p24Intent = intentFactory.buildTransferIntent(paymentItem, false);

        getPresenter().startActivityForResult(p24Intent, 24);
    }

    /**
     * On mpm result.
     *
     * @param isSuccess the is success
     */
    public void onMpmResult(boolean isSuccess) {

        // A failed or cancelled payment leaves the result unset, which Android reports as
        // RESULT_CANCELED, yet the screen still closes.
        if (isSuccess) {
            getPresenter().setResult(Activity.RESULT_OK);
        }

        getPresenter().finish();
    }

    /**
     * On p 24 result.
     *
     * @param isSuccess the is success
     */
    public void onP24Result(boolean isSuccess) {

        // Same rule as onMpmResult: RESULT_OK only on success, finish in every case.
        if (isSuccess) {
            getPresenter().setResult(Activity.RESULT_OK);
        }

        getPresenter().finish();
    }
}
