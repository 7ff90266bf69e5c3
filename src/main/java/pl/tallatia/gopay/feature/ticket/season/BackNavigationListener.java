package pl.tallatia.gopay.feature.ticket.season;

import android.view.View;

import lib.mobile.ticketing.ui.widget.ViewClickListener;

@SuppressWarnings("ALL")
class BackNavigationListener extends ViewClickListener {

    final TicketSeasonActivity activity;

    BackNavigationListener(TicketSeasonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.onBackPressed();
    }
}
