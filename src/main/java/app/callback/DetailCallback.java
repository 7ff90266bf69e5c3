package app.callback;

import app.model.Transaction;

/**
 * Delivers a single transaction, plus onAction when the token has expired.
 */
public interface DetailCallback extends BaseCallback {

    void onTransaction(Transaction transaction);

    void onAction();

}
