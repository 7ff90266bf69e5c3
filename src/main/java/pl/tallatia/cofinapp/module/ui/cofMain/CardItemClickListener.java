/*
 * Handles a tap on one row of the cards dialog by making that row's card the presenter's selected
 * card and then closing the dialog.
 */
package pl.tallatia.cofinapp.module.ui.cofMain;

import android.view.View;

import pl.tallatia.cofinapp.module.api.models.Card;

class CardItemClickListener implements View.OnClickListener {
    final CofMainActivity activity;
    final Card card;

    CardItemClickListener(final CofMainActivity activity, final Card card) {
        this.activity = activity;
        this.card = card;
    }


    @Override
    public void onClick(View v) {
        activity.presenter.selectCard(card);
        activity.dismissCardsDialog();
    }

}
