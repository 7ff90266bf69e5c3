/*
 * Handles the ticket reload that onQrCodeScanned starts when no activation is pending. It shows
 * progress, groups the result through the presenter's static helpers, and passes errors to the
 * same handler loadTickets uses.
 */
package pl.tallatia.gopay.feature.ticket.my.presentation;

import android.view.View;

import app.ui.helpers.AppHelper;
import app.callback.MyTicketsCallback;
import app.model.MyTicket;
import app.voucher.ui.VoucherList;

import java.util.List;

import pl.tallatia.gopay.R;

/**
 * Reload after a scan with no pending activation. A non-empty scannedCode restricts the groups to
 * usable QR tickets, but the full list is still persisted.
 */
class TicketLoadCallback implements MyTicketsCallback {
    final MyTicketPresenter presenter;
    /**
     * Null and empty mean the same thing here: the groups are not filtered.
     */
    final String scannedCode;

    TicketLoadCallback(MyTicketPresenter presenter, String scannedCode) {
        this.presenter = presenter;
        this.scannedCode = scannedCode;
    }

    @Override
    public void onStart() {
        presenter.getPresenter().showProgress();
    }

    @Override
    public void onComplete() {
        try {
            // Hides the progress bar, and any exception from the view is ignored.
            presenter.getPresenter().mProgressBar.setVisibility(View.GONE);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onMyTickets(List<MyTicket> ticketList, long timeRemaining) {
        VoucherList groups;

        // Unlike loadTickets, an empty filtered result here shows the message but does not clear
        // the session selection.
        if (scannedCode != null && !scannedCode.equals("")) {

            List<MyTicket> filteredTickets = MyTicketPresenter.filterUsableTickets(presenter, ticketList);
            if (filteredTickets.isEmpty()) {
                presenter.getPresenter().showSnackbarRes(R.string.my_ticket_fragment_empty_ticket_list);
            }

            groups = MyTicketPresenter.buildTicketGroups(presenter, filteredTickets);
        } else {

            groups = MyTicketPresenter.buildTicketGroups(presenter, ticketList);
        }

        // The unfiltered ticketList is cached, while only the chosen groups are displayed.
        MyTicketPresenter.applyTicketGroups(presenter, ticketList, timeRemaining, groups);
    }

    @Override
    public void onErrorCode(int statusCode) {

        MyTicketPresenter.handleLoadError(presenter, statusCode);
    }

    @Override
    public void onErrorMessage(String errorMessage) {

        presenter.getPresenter().showMessage(errorMessage);
    }

    @Override
    public void onAction() {

        AppHelper.showTokenExpired(presenter.getPresenter().getActivity());
    }
}
