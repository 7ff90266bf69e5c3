package app.callback;

import app.model.Transaction;

/**
 * Delivers a single transaction, plus a separate onReady signal.
 */
public interface DetailCallback extends BaseCallback {

    void onTransaction(Transaction transaction);

    void onReady();

}
