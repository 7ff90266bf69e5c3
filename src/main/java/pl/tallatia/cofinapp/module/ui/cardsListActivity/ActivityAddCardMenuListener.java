/*
 * Opens the add-card screen from the card list activity's toolbar by replacing the current
 * fragment with a new card-entry fragment under the tag "addCard".
 */
package pl.tallatia.cofinapp.module.ui.cardsListActivity;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.card.verify.CardNewFragment;
import pl.tallatia.gopay.R;

class ActivityAddCardMenuListener implements Toolbar.OnMenuItemClickListener {
    final CardsListActivity activity;

    ActivityAddCardMenuListener(CardsListActivity act) {
        activity = act;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.toolbar_item_add_new_card) {
            CardNewFragment newFragment = new CardNewFragment();
            activity.replaceFragment(newFragment, true, "addCard", null);
        }
        // Returns false even after handling the add-card item.
        return false;
    }
}
