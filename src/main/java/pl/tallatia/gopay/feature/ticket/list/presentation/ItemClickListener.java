/*
 * Debounced handler for taps anywhere on a ticket row. The adapter's mode picks the path: in
 * multiple-choice mode only this row flips, through updateItemView; otherwise toggleTicket makes
 * it the only selection.
 */
package pl.tallatia.gopay.feature.ticket.list.presentation;

import android.view.View;

import app.model.Ticket;
import app.voucher.ui.DebouncedClickListener;

class ItemClickListener extends DebouncedClickListener {

    final TicketListAdapter adapter;
    final Ticket ticket;
    final TicketListAdapter.ViewHolder holder;

    ItemClickListener(TicketListAdapter adapter, Ticket ticket, TicketListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.ticket = ticket;
        this.holder = holder;
    }

    @Override
    public void onSafeClick(View v) {
        if (adapter.multipleChoice) {
            // Passing false tells updateItemView the checkbox has not changed yet, so that method
            // flips the checkbox itself.
            adapter.updateItemView(ticket, holder, false);
        } else {
            TicketListAdapter.toggleTicket(adapter, ticket);
        }
    }
}
