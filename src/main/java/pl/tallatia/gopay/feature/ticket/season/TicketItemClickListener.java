/*
 * Turns a click on one ticket row into TicketSeasonActivity.onTicketSelected, with the row's tag
 * as the list index.
 */
package pl.tallatia.gopay.feature.ticket.season;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

@SuppressWarnings("ALL")
class TicketItemClickListener extends DebouncedClickListener {

    final TicketSeasonAdapter adapter;

    final View itemView;

    TicketItemClickListener(TicketSeasonAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onSafeClick(View v) {
        // The tag is read from the stored row, not from v, so tag "3" selects tickets.get(3).
        String indexTag = (String) itemView.getTag();
        ((TicketSeasonActivity) adapter.selectionListener).onTicketSelected(Integer.valueOf(indexTag));
    }

}
