/*
 * Hands the card and the shared client to a new CardManager on a background thread, then on the UI
 * thread calls onFinished and exactly one outcome.
 */
package pay.wallet.sdk.api.task;

import android.os.AsyncTask;

import app.card.CardInfo;
import app.card.CardManager;
import app.card.TokenResult;
import pay.wallet.sdk.api.callback.CardAddCallback;
import pay.wallet.sdk.api.service.Services;

/**
 * Adds a card to the user's wallet (SOAP cardAdd). Status: 1 added, 2 invalid card number, 3 card not from Poland,
 * 4 card limit reached, 6 card already exists.
 */
public class PurchaseTask extends AsyncTask<Void, Void, TokenResult> {

    private final CardAddCallback listener;
    private final CardInfo card;

    public PurchaseTask(CardAddCallback listener, CardInfo card) {
        this.listener = listener;
        this.card = card;
    }

    @Override
    protected void onPreExecute() {
        listener.onStarted();
    }

    @Override
    protected TokenResult doInBackground(Void... params) {
        return new CardManager().addCard(card, Services.getClient());
    }

    @Override
    protected void onPostExecute(TokenResult result) {
        listener.onFinished();
        // A nonzero pending means no answer and goes straight to onServerError before any status
        // is read.
        if (result.pending != 0) {
            listener.onServerError();
            return;
        }
        switch (result.status) {
            // On status 1 the result's token is passed as the new card's id; status 5 or any other
            // unlisted value goes to onResponseError.
            case 1: listener.onCardAdded(result.getToken()); break;
            case 2: listener.onInvalidCardNumber(); break;
            case 3: listener.onCardNotFromPoland(); break;
            case 4: listener.onCardLimitReached(); break;
            case 6: listener.onCardAlreadyExists(); break;
            default: listener.onResponseError();
        }
    }
}
