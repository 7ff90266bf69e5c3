/*
 * Handles a click on one row of the card list dialog built by ChoiceClickListener. It gives that
 * row's card to the activity's presenter, then dismisses the current choice dialog.
 */
package pl.tallatia.cofinapp.module.ui.inappMain;

import android.view.View;

import pl.tallatia.cofinapp.module.api.models.CardsItem;

class CardItemClickListener implements View.OnClickListener {

    final InAppMainActivity activity;
    final CardsItem item;

    @Override
    public void onClick(View v) {
        activity.presenter.setCard(item);
        activity.choiceDialog.dismiss();
    }

    CardItemClickListener(InAppMainActivity activity, CardsItem item) {
        this.activity = activity;
        this.item = item;
    }
}
