/*
 * Turns a click on the toolbar navigation icon into the activity's back handling, the same as a
 * press of the system back key.
 */
package pl.tallatia.gopay.feature.ticket.form.presentation;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

/**
 * Handles the toolbar navigation button.
 */
class BackClickListener extends DebouncedClickListener {

    final TicketFormActivity activity;

    BackClickListener(TicketFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.onBackPressed();
    }
}
