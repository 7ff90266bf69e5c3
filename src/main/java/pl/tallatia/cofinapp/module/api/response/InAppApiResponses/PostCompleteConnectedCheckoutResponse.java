/*
 * Response of completing a connected checkout. transactionStatus reuses the Status enum nested in
 * PostCompleteStandardCheckoutWithPairingResponse, so both checkout paths report with one type. If
 * Gson finds no matching constant for the value, the field is null.
 */
package pl.tallatia.cofinapp.module.api.response.InAppApiResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostCompleteConnectedCheckoutResponse extends SimpleResponse {

    @Expose
    @SerializedName("transactionStatus")
    private PostCompleteStandardCheckoutWithPairingResponse.Status transactionStatus;

    public PostCompleteStandardCheckoutWithPairingResponse.Status getTransactionStatus() {
        return this.transactionStatus;
    }
}
