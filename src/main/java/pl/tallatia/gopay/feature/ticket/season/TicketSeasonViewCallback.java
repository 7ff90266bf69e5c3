/*
 * Receives the ticket list request's events for TicketSeasonPresenter and mirrors them on the
 * activity. onStart shows the spinner and hides the list. onTicketList stores the tickets in the
 * presenter and builds the rows. The error callbacks show a message.
 */
package pl.tallatia.gopay.feature.ticket.season;

import android.view.View;

import app.callback.TicketListCallback;
import app.ui.helpers.AppHelper;
import app.model.Ticket;

import java.util.List;

import pl.tallatia.gopay.R;

@SuppressWarnings("ALL")
class TicketSeasonViewCallback implements TicketListCallback {

    final TicketSeasonPresenter presenter;

    TicketSeasonViewCallback(TicketSeasonPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onAction() {
        // Hands the activity to the app's expired-token handling.
        AppHelper.showTokenExpired(presenter.getPresenter());
    }

    @Override
    public void onStart() {
        TicketSeasonActivity view = presenter.getPresenter();
        view.mProgressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while loading.
        view.mLlTickets.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onComplete() {
        TicketSeasonActivity view = presenter.getPresenter();
        // Only the spinner is hidden. The list stays invisible until onTicketList shows it.
        view.mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onTicketList(List<Ticket> ticketsList) {
        // Stored before the rows are built, so any row click finds the list in place.
        presenter.tickets = ticketsList;
        TicketSeasonActivity view = presenter.getPresenter();
        view.mProgressBar.setVisibility(View.GONE);
        view.mLlTickets.setVisibility(View.VISIBLE);
        // The adapter fills mLlTickets in its constructor; the object itself is not kept.
        new TicketSeasonAdapter(view.getApplicationContext(), view, ticketsList, view.mLlTickets);
    }

    @Override
    public void onErrorCode(int statusCode) {
        // view is declared in the first case and only assigned in the others, since all cases
        // share one block scope. Codes 100 and 2 each show their own message, and any other code
        // shows the generic status error.
        switch (statusCode) {
            case 100:
                TicketSeasonActivity view = presenter.getPresenter();
                view.showMessage(view.getString(R.string.general_rest_http_error));
                break;
            case 2:
                view = presenter.getPresenter();
                view.showMessage(view.getString(R.string.ticket_list_activity_no_tickets_to_display));
                break;
            default:
                view = presenter.getPresenter();
                view.showMessage(view.getString(R.string.mytickets_status_error));
                break;
        }
    }

    @Override
    public void onErrorMessage(String message) {
        TicketSeasonActivity view = presenter.getPresenter();
        view.showMessage(message);
    }
}
