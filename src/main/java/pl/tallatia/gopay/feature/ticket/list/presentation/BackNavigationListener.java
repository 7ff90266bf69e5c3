/*
 * Debounced handler for the toolbar's navigation icon that calls the activity's onBackPressed, so
 * the up arrow acts like the system back button.
 */
package pl.tallatia.gopay.feature.ticket.list.presentation;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

class BackNavigationListener extends DebouncedClickListener {

    final TicketListActivity activity;

    BackNavigationListener(TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.onBackPressed();
    }
}
