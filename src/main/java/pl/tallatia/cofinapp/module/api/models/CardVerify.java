/*
 * Holds three values read from or written to JSON under the keys amountValidation, pageContent and
 * paymentId. Every setter returns this, so an instance can be filled in one chained expression,
 * and Serializable lets it be written with Java serialization.
 */
package pl.tallatia.cofinapp.module.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardVerify implements Serializable {
    /**
     * Boolean wrapper stays null when the key is absent, so check for null before unboxing it.
     */
    @SerializedName("amountValidation")
    Boolean amountValidation;

    @SerializedName("pageContent")
    String pageContent;

    @SerializedName("paymentId")
    String paymentId;


    public CardVerify() {
    }

    public Boolean getAmountValidation() {
        return amountValidation;
    }

    public String getPageContent() {
        return pageContent;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public CardVerify setAmountValidation(Boolean amountValidation) {
        this.amountValidation = amountValidation;
        return this;
    }

    public CardVerify setPageContent(String pageContent) {
        this.pageContent = pageContent;
        return this;
    }

    public CardVerify setPaymentId(String paymentId) {
        this.paymentId = paymentId;
        return this;
    }
}
