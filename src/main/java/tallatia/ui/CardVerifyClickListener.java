/*
 * Handles taps on a card's verify icon: takes the card id from the icon's tag, finds the card in
 * the owner's current list and passes it to onCardVerifyRequested.
 */
package tallatia.ui;

import android.view.View;

import app.card.CardInfo;
import app.log.Logger;

class CardVerifyClickListener implements View.OnClickListener {

    final CardListView owner;

    CardVerifyClickListener(final CardListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String id = (String) v.getTag();
        Logger.debug(CardListView.TAG, "selected card id " + id);
        CardInfo card = CardListView.findCard(this.owner, id, this.owner.cards);
        this.owner.listener.onCardVerifyRequested(card);
    }
}
