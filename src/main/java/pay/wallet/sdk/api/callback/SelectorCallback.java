/*
 * SubmitTask calls onStart, then onFinish, then one outcome; onRedirectReceived comes only with
 * status 1 and a non-null text.
 */
package pay.wallet.sdk.api.callback;

import app.card.TextResult;

/**
 * Outcome of asking for the Masterpass selector page (SubmitTask).
 */
public interface SelectorCallback {

    void onStart();

    void onFinish();

    void onUnexpectedError();

    void onRequestError();

    void onResponseError();

    /** The result's text is the selector page's address. */
    void onRedirectReceived(TextResult result);
}
