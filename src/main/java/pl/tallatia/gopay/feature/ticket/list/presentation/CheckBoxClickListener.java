/*
 * Debounced click handler for a row's checkbox in single-choice mode. It passes the row's ticket
 * to TicketListAdapter.toggleTicket, which selects that ticket and clears every other row.
 */
package pl.tallatia.gopay.feature.ticket.list.presentation;

import android.view.View;

import app.model.Ticket;
import app.voucher.ui.DebouncedClickListener;

class CheckBoxClickListener extends DebouncedClickListener {

    final TicketListAdapter adapter;
    final Ticket ticket;

    CheckBoxClickListener(TicketListAdapter adapter, Ticket ticket) {
        this.adapter = adapter;
        this.ticket = ticket;
    }

    @Override
    public void onSafeClick(View v) {
        TicketListAdapter.toggleTicket(adapter, ticket);
    }
}
