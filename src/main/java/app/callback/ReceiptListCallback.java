package app.callback;

import app.model.Ticket;

import java.util.List;

/**
 * Receipts are delivered as Ticket models, or onEmpty when none.
 */
public interface ReceiptListCallback extends BaseCallback {

    void onReceipts(List<Ticket> receipts);

    void onEmpty();

}
