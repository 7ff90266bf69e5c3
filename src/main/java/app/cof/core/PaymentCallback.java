/*
 * Receives either the returned payment result or a failure message, in addition to ApiInterface's
 * members.
 */
package app.cof.core;

import pl.tallatia.cofinapp.module.api.core.ApiInterface;
import pl.tallatia.cofinapp.module.api.models.PaymentReturned;

public interface PaymentCallback extends ApiInterface {
    void onPaymentReturned(PaymentReturned paymentResult);
    void onFailure(String message);
}
