/*
 * Handles taps on the card list fragment's toolbar menu and passes the add-card item to the
 * fragment's static helper.
 */
package pl.tallatia.cofinapp.module.ui.cardListFragment;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import pl.tallatia.gopay.R;

class AddCardMenuListener implements Toolbar.OnMenuItemClickListener {
    final CardsListFragment fragment;
    AddCardMenuListener(final CardsListFragment f) { fragment = f; }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.toolbar_item_add_new_card) {
            CardsListFragment.addCardFromMenu(fragment);
            // Only the add-card item reports the tap as consumed.
            return true;
        }
        return false;
    }
}
