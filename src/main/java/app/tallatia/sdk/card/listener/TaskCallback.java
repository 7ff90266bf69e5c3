/*
 * SoapCardsVerify3DSTask calls onStart before its work, then onFinish followed by exactly one of
 * its outcome hooks.
 */
package app.tallatia.sdk.card.listener;

/**
 * Outcome of finishing a card's verification with the mPIN (SoapCardsVerify3DSTask).
 */
public interface TaskCallback {

    void onSuccess();

    void onStart();

    void onFinish();

    void onUnexpectedError();

    void onTimeout();

    void onRequestError();

    void onResponseError();

    void onStatusError();

    void onVerifyRejected();
}
