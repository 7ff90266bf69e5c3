/*
 * Serializable payment data passed in a fragment argument Bundle under "transaction" and read by
 * the 3-D Secure screen for its challenge page and its finalize call.
 */
package app.cof.webview;

import java.io.Serializable;

public class TransactionData implements Serializable {

    private int sequence;
    private String paymentId;
    private String paymentToken;
    private String challenge     = null;
    private Boolean amountValidation;

    /**
     * amountValidation stays null until setAmountValidation is called; that setter returns this,
     * so it can be chained onto construction.
     */
    public TransactionData(int sequence, String paymentId, String paymentToken, String challenge, String amountOperationId) {
        this.sequence = sequence;
        this.paymentId = paymentId;
        this.paymentToken = paymentToken;
        this.challenge = challenge;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public String getChallenge() {
        return challenge;
    }

    public int getSequence() {
        return sequence;
    }

    public TransactionData setAmountValidation(Boolean amountValidation) {
        this.amountValidation = amountValidation;
        return this;
    }
}
