/*
 * Holds the item id, payment amount and transaction id read from JSON under the keys itemId,
 * paymentAmount and transactionId. All three are strings and stay null when a key is missing;
 * setters return this for chaining.
 */
package pl.tallatia.cofinapp.module.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentReturned implements Serializable {
    @SerializedName("itemId")
    String itemId;
    @SerializedName("paymentAmount")
    String paymentAmount;
    @SerializedName("transactionId")
    String transactionId;

    public String getItemId() {
        return itemId;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public PaymentReturned setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public PaymentReturned setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
        return this;
    }

    public PaymentReturned setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }
}
