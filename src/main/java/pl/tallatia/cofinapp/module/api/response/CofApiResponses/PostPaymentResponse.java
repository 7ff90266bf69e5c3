/*
 * Response of a payment call: SimpleResponse's status and message plus the PaymentReturned read
 * from the data key, or null when that key is missing.
 */
package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.models.PaymentReturned;
import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostPaymentResponse extends SimpleResponse {

    @SerializedName("data")
    PaymentReturned payment;

    public PaymentReturned getPayment() {
        return payment;
    }
}
