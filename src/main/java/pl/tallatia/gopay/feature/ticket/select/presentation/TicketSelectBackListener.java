package pl.tallatia.gopay.feature.ticket.select.presentation;

import android.view.View;

import lib.mobile.ticketing.ui.widget.ViewClickListener;

@SuppressWarnings("ALL")
class TicketSelectBackListener extends ViewClickListener {

    final TicketSelectActivity activity;

    TicketSelectBackListener(TicketSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.onBackPressed();
    }
}
