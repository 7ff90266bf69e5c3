/*
 * Shared by every card row: reads the card id stored in the row's tag, looks the card up in the
 * owner's current list and reports it through onCardSelected.
 */
package tallatia.ui;

import android.view.View;

import app.card.CardInfo;

class CardClickListener implements View.OnClickListener {

    final CardListView owner;

    CardClickListener(final CardListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String id = (String) v.getTag();
        CardInfo card = CardListView.findCard(this.owner, id, this.owner.cards);
        this.owner.listener.onCardSelected(card);
    }
}
