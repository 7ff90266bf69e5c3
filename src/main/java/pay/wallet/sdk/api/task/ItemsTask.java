/*
 * Sends the purchases one after another on a background thread, in list order, and returns the
 * same list with each item's result filled in. The listener gets onStart and onResults on the UI
 * thread, and any onItemReady question on the background thread between them.
 */
package pay.wallet.sdk.api.task;

import android.os.AsyncTask;

import java.util.ArrayList;

import app.card.SoapApiClient;
import app.card.TransactionResult;
import pay.wallet.sdk.api.callback.TaskListener;
import pay.wallet.sdk.api.service.Services;

/**
 * Buys each item with the SOAP call buy. Status 10 asks to confirm a payment repeated a moment ago: the listener
 * is asked, and on yes the item is bought again with force. A payment without a wallet session (a Masterpass card)
 * is sent with the partner id in place of the token.
 */
public class ItemsTask extends AsyncTask<Void, Void, ArrayList<Item>> {

    public static final int STATUS_CONFIRM = 10;

    private final TaskListener listener;
    private final ArrayList<Item> items;
    private final boolean withoutSession;

    public ItemsTask(TaskListener listener, ArrayList<Item> items, boolean withoutSession) {
        this.listener = listener;
        this.items = items;
        this.withoutSession = withoutSession;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected ArrayList<Item> doInBackground(Void... params) {
        SoapApiClient client = Services.getClient();
        for (Item item : items) {
            TransactionResult result = client.buy(item.amount, item.itemId, item.data, item.cardId, item.cvc,
                    item.merchant, item.force, withoutSession);
            // Only an unforced item can raise the question, so a forced item is never bought
            // twice. For example, status 10 with the answer false keeps the first result, while
            // the answer true replaces it with the forced retry's result.
            if (!item.force && result.status == STATUS_CONFIRM && listener.onItemReady(result)) {
                result = client.buy(item.amount, item.itemId, item.data, item.cardId, item.cvc, item.merchant, true,
                        withoutSession);
            }
            item.result = result;
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<Item> result) {
        listener.onResults(result);
    }
}
