/*
 * Debounced handler for a row's plus button. It computes the ticket's count plus one and sends it
 * through the activity to the presenter's onTicketIncrement.
 */
package pl.tallatia.gopay.feature.ticket.list.presentation;

import android.view.View;

import app.model.Ticket;
import app.voucher.ui.DebouncedClickListener;

class PlusClickListener extends DebouncedClickListener {

    final TicketListAdapter adapter;
    final Ticket ticket;
    final TicketListAdapter.ViewHolder holder;

    @Override
    public void onSafeClick(View v) {
        // Only proposes a new value, so 2 becomes 3 without touching ticket.count; the adapter's
        // setCount is what writes it. The cast needs the adapter's listener to be
        // TicketListActivity.
        int count = ticket.count + 1;
        ((TicketListActivity) adapter.listener).onIncrementCount(ticket, holder, count);
    }

    PlusClickListener(TicketListAdapter adapter, Ticket ticket, TicketListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.ticket = ticket;
        this.holder = holder;
    }
}
