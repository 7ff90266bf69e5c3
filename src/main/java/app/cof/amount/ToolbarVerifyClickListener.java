/*
 * Routes the toolbar's verify menu item to the fragment's presenter submit, the same path the
 * accept button takes.
 */
package app.cof.amount;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import pl.tallatia.gopay.R;

class ToolbarVerifyClickListener implements Toolbar.OnMenuItemClickListener {

    final VerifyAmountFragment fragment;

    ToolbarVerifyClickListener(VerifyAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        switch(item.getItemId()) {
            case R.id.toolbar_item_verify_card:
                fragment.presenter.submit();
                handled = true;
                break;
        }
        // Any other item id returns false, so that click is reported as not consumed.
        return handled;
    }
}
