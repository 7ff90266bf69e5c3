/*
 * PurchaseTask calls onStarted before the request and onFinished after it, then exactly one of the
 * other methods, chosen from the result.
 */
package pay.wallet.sdk.api.callback;

/**
 * Outcome of adding a card (PurchaseTask).
 */
public interface CardAddCallback {

    void onStarted();

    void onFinished();

    void onCardAdded(String cardId);

    void onInvalidCardNumber();

    void onCardNotFromPoland();

    void onCardLimitReached();

    void onCardAlreadyExists();

    void onServerError();

    void onResponseError();
}
