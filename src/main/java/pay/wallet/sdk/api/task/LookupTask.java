/*
 * Starts verification through a new CardManager and the shared client on a background thread, then
 * on the UI thread calls onFinished first and then exactly one outcome.
 */
package pay.wallet.sdk.api.task;

import android.os.AsyncTask;

import app.card.CardManager;
import app.card.StatusResult;
import pay.wallet.sdk.api.callback.Verify3dsCallback;
import pay.wallet.sdk.api.service.Services;

/**
 * Starts a card's 3-D Secure verification (SOAP initialize3DS). Status: 1 started, 2 initialization failed,
 * 3 verification failed, 4 card not found, 6 card not from Poland.
 */
public class LookupTask extends AsyncTask<Void, Void, StatusResult> {

    private final Verify3dsCallback listener;
    private final String cardId;

    public LookupTask(Verify3dsCallback listener, String cardId) {
        this.listener = listener;
        this.cardId = cardId;
    }

    @Override
    protected void onPreExecute() {
        listener.onStarted();
    }

    @Override
    protected StatusResult doInBackground(Void... params) {
        return new CardManager().initialize3DS(cardId, Services.getClient());
    }

    @Override
    protected void onPostExecute(StatusResult result) {
        listener.onFinished();
        // A nonzero pending has its own outcome here, onServerError, and the status is then not
        // read at all.
        if (result.pending != 0) {
            listener.onServerError();
            return;
        }
        switch (result.status) {
            // Status 1 passes paymentId and pageContent straight through; any unlisted status,
            // such as 5, goes to onResponseError.
            case 1: listener.onSuccess(result.paymentId, result.pageContent); break;
            case 2: listener.onInitializationFailed(); break;
            case 3: listener.onVerificationFailed(); break;
            case 4: listener.onCardNotFound(); break;
            case 6: listener.onCardNotFromPoland(); break;
            default: listener.onResponseError();
        }
    }
}
