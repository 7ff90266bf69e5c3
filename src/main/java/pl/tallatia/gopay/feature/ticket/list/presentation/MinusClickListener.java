/*
 * Debounced handler for a row's minus button. It computes the ticket's count minus one and sends
 * it through the activity to the presenter's onTicketDecrement.
 */
package pl.tallatia.gopay.feature.ticket.list.presentation;

import android.view.View;

import app.model.Ticket;
import app.voucher.ui.DebouncedClickListener;

class MinusClickListener extends DebouncedClickListener {

    final TicketListAdapter adapter;
    final Ticket ticket;
    final TicketListAdapter.ViewHolder holder;

    @Override
    public void onSafeClick(View v) {
        // Only proposes a new value, so 3 becomes 2 without touching ticket.count; the adapter's
        // setCount is what writes it. The cast needs the adapter's listener to be
        // TicketListActivity, which showTickets supplies.
        int count = ticket.count - 1;
        ((TicketListActivity) adapter.listener).onDecrementCount(ticket, holder, count);
    }

    MinusClickListener(TicketListAdapter adapter, Ticket ticket, TicketListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.ticket = ticket;
        this.holder = holder;
    }
}
