/*
 * Handles toolbar menu clicks for the new-card screen, ignoring the fragment it is given and
 * reporting every item as unhandled.
 */
package app.card.verify;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

   class CardNewMenuListener implements Toolbar.OnMenuItemClickListener {

    CardNewMenuListener(CardNewFragment view) {
        super();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return false;
    }
}
