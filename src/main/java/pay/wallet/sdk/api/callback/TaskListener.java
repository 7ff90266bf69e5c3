/*
 * ItemsTask calls onStart on the UI thread, onItemReady once for each unforced item that gets
 * status 10, and onResults once at the end with the whole list.
 */
package pay.wallet.sdk.api.callback;

import java.util.ArrayList;

import app.card.TransactionResult;
import pay.wallet.sdk.api.task.Item;

/**
 * Progress of a purchase (ItemsTask).
 */
public interface TaskListener {

    void onStart();

    /** Each item holds its result. */
    void onResults(ArrayList<Item> items);

    /**
     * Called off the UI thread when the server asks to confirm the payment; the answer (true: pay anyway) is
     * awaited before the task goes on.
     */
    boolean onItemReady(TransactionResult result);
}
