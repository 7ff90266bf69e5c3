package tallatia.ui;

import app.card.CardInfo;

/**
 * Callbacks from CardListView for a row tap, the verify icon and the Masterpass footer.
 */
public interface CardSelectionListener {

    public void onCardVerifyRequested(CardInfo card);

    public void onMasterpassSelected();

    public void onCardSelected(CardInfo card);
}
