/*
 * Fetches the card list through a new CardManager and the shared client on a background thread,
 * then on the UI thread calls onFinish and exactly one outcome.
 */
package pay.wallet.sdk.api.task;

import android.os.AsyncTask;

import app.card.CardListResult;
import app.card.CardManager;
import pay.wallet.sdk.api.callback.ResultListener;
import pay.wallet.sdk.api.service.Services;

/**
 * Loads the user's cards (SOAP cardsList).
 */
public class RefreshTask extends AsyncTask<Void, Void, CardListResult> {

    private final ResultListener listener;

    public RefreshTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected CardListResult doInBackground(Void... params) {
        return new CardManager().getCards(Services.getClient());
    }

    @Override
    protected void onPostExecute(CardListResult result) {
        listener.onFinish();
        // The checks run in this order, so the card list is read only when the request was
        // answered with status 1; an empty list gives onNoCards instead of onCardsLoaded.
        if (result.pending != 0) {
            listener.onServerError();
        } else if (result.status != 1) {
            listener.onResponseError();
        } else if (result.getCards().isEmpty()) {
            listener.onNoCards();
        } else {
            listener.onCardsLoaded(result.getCards());
        }
    }
}
