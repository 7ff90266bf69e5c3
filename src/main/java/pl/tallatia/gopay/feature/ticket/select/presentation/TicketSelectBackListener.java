/*
 * Sends debounced clicks on the ticket selection toolbar's navigation icon to the activity's back
 * handling.
 */
package pl.tallatia.gopay.feature.ticket.select.presentation;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

@SuppressWarnings("ALL")
class TicketSelectBackListener extends DebouncedClickListener {

    final TicketSelectActivity activity;

    TicketSelectBackListener(TicketSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.onBackPressed();
    }
}
