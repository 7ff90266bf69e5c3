package tallatia.ui;

import app.card.CardInfo;

/**
 * Callbacks from CardListView for a row tap, the verify icon and the add-card footer.
 */
public interface CardSelectionListener {

    public void onCardVerify(CardInfo card);

    public void onAddCard();

    public void onCardSelected(CardInfo card);
}
