/*
 * Sends a click to the activity's onBackPressed, so the toolbar arrow acts like the back key,
 * timer release included.
 */
package pl.tallatia.gopay.feature.ticket.details;

import android.view.View;

public final class TicketBackClickListener implements View.OnClickListener {
    public final TicketDetailsActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }

    public TicketBackClickListener(TicketDetailsActivity activity) {
        this.activity = activity;
    }
}
