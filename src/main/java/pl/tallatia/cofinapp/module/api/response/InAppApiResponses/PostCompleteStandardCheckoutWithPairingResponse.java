/*
 * Holds the reply to a completed standard checkout that also pairs: Gson fills a session token and
 * the transaction's status from the JSON keys named in the annotations.
 */
package pl.tallatia.cofinapp.module.api.response.InAppApiResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostCompleteStandardCheckoutWithPairingResponse extends SimpleResponse {
    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;
    @Expose
    @SerializedName("transactionStatus")
    private Status transactionStatus;

    public PostCompleteStandardCheckoutWithPairingResponse() {
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public Status getTransactionStatus() {
        return this.transactionStatus;
    }

    public void setTransactionStatus(Status transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * Gson matches each constant by its exact name, so status text that matches none of these
     * constants deserializes to a null transactionStatus.
     */
    public enum Status {
        INITIALIZED,
        FAILED,
        AUTHORIZED,
        REVERSED,
        DEPOSITED,
        REFUNDED
    }
}
