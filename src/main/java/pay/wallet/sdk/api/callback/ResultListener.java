/*
 * RefreshTask calls onStart, then onFinish after the answer, then exactly one of the four
 * outcomes; onCardsLoaded always receives a non-empty list.
 */
package pay.wallet.sdk.api.callback;

import java.util.ArrayList;

import app.card.CardInfo;

/**
 * Outcome of a card list refresh (RefreshTask).
 */
public interface ResultListener {

    void onStart();

    void onFinish();

    void onCardsLoaded(ArrayList<CardInfo> cards);

    void onNoCards();

    /** No answer, or the login before the call failed. */
    void onServerError();

    /** An answer with an error status. */
    void onResponseError();
}
