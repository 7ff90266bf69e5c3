/*
 * Closes the ticket season screen when its toolbar navigation icon is clicked, sending the
 * debounced click to the activity's own back handling.
 */
package pl.tallatia.gopay.feature.ticket.season;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

@SuppressWarnings("ALL")
class BackNavigationListener extends DebouncedClickListener {

    final TicketSeasonActivity activity;

    BackNavigationListener(TicketSeasonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.onBackPressed();
    }
}
