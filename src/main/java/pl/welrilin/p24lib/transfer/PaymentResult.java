/*
 * Immutable, serializable outcome of a transfer that the JS bridge puts into the result Intent.
 * The private constructor means values come only from error(message), with successful false, or
 * from success(), with a null message.
 */
package pl.welrilin.p24lib.transfer;

import java.io.Serializable;

/**
 * Holds information about transfers' end state. In case of success it indicates result successful flag. In case
 * of failure (payment error) it holds the error message received from the payment server.
 */
public class PaymentResult implements Serializable {

    private final boolean successful;
    private final String errorMessage;

    private PaymentResult(boolean successful, String errorMessage) {
        this.successful = successful;
        this.errorMessage = errorMessage;
    }

    /**
     * The message is stored as given, so a null message still yields a failed result whose
     * getErrorMessage returns null.
     */
    public static PaymentResult error(String errorMessage) {
        return new PaymentResult(false, errorMessage);
    }

    public static PaymentResult success() {
        return new PaymentResult(true, null);
    }

    /**
     * @return error message or <code>null</code> in case of success
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @return <code>true</code> if transfer was successful, <code>false</code> otherwise.
     */
    public boolean isSuccessful() {
        return successful;
    }

}
