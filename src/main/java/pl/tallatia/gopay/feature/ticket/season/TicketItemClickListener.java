package pl.tallatia.gopay.feature.ticket.season;

import android.view.View;

import lib.mobile.ticketing.ui.widget.ViewClickListener;

@SuppressWarnings("ALL")
class TicketItemClickListener extends ViewClickListener {

    final TicketSeasonAdapter adapter;

    final View itemView;

    TicketItemClickListener(TicketSeasonAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onViewClick(View v) {
        String idString = (String) itemView.getTag();
        ((TicketSeasonActivity) adapter.selectionListener).onTicketSelected(Integer.valueOf(idString));
    }

}
