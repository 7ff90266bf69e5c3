/*
 * The fields are package-private so ItemsTask can read them and write result directly; everything
 * except result is final.
 */
package pay.wallet.sdk.api.task;

import app.card.TransactionResult;

/**
 * One purchase: amount in grosze, item id, data, the card and its code, the merchant; force pays even when the
 * server asks for a confirmation. Holds the result once bought.
 */
public class Item {

    final int amount;
    final String itemId;
    final String data;
    final String cardId;
    final String cvc;
    final String merchant;
    final boolean force;
    /**
     * Null until ItemsTask stores the answer of the last buy call made for this item.
     */
    TransactionResult result;

    public Item(int amount, String itemId, String data, String cardId, String cvc, String merchant, boolean force) {
        this.amount = amount;
        this.itemId = itemId;
        this.data = data;
        this.cardId = cardId;
        this.cvc = cvc;
        this.merchant = merchant;
        this.force = force;
    }

    public TransactionResult getResult() {
        return result;
    }
}
