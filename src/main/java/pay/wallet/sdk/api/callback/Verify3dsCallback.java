/*
 * LookupTask calls onStarted, then onFinished, then exactly one outcome; onServerError stands for
 * no answer, and onResponseError for any status other than 1, 2, 3, 4 or 6.
 */
package pay.wallet.sdk.api.callback;

/**
 * Outcome of starting a card's 3-D Secure verification (LookupTask).
 */
public interface Verify3dsCallback {

    /** paymentId of the verification; page is the 3-D Secure page, or null when none is needed. */
    void onSuccess(int paymentId, String page);

    void onStarted();

    void onFinished();

    void onInitializationFailed();

    void onVerificationFailed();

    void onServerError();

    void onResponseError();

    void onCardNotFound();

    void onCardNotFromPoland();
}
