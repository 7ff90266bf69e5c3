/*
 * Receives the outcome of a ticket list load and applies it to the activity returned by
 * presenter.getPresenter. onStart swaps the content for a progress bar, and onComplete hides the
 * bar again. onTicketList stores the tickets on the presenter, shows the info banner and passes
 * the list to showTickets, with the choice mode taken from the saved configuration. Error
 * statuses, error messages and the token-expiry action each produce something shown to the user.
 */
package pl.tallatia.gopay.feature.ticket.list.presentation;

import android.view.View;

import app.callback.TicketListCallback;
import app.model.Ticket;
import app.ticket.config.Configuration;
import app.cache.PrefsStore;
import app.ui.helpers.AppHelper;

import java.util.List;

import pl.tallatia.gopay.R;

/**
 * Passes ticket loading results to the presenter's TicketListActivity.
 */
class TicketListViewCallbacks implements TicketListCallback {

    final TicketListPresenter presenter;

    @Override
    public void onStart() {
        TicketListActivity activity = presenter.getPresenter();
        activity.progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the content's space in the layout while loading.
        activity.content.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onComplete() {
        TicketListActivity activity = presenter.getPresenter();
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onTicketList(List<Ticket> items) {
        // The same list goes to the adapter below, so the presenter sees the counts the rows edit.
        presenter.ticketItems = items;
        TicketListActivity activity = presenter.getPresenter();
        // No setting of the city's configuration hides the info banner, so it is shown.
        activity.mLlInfo.setVisibility(View.VISIBLE);
        Configuration config = PrefsStore.getConfiguration();
        // If no configuration is saved, multiple choice is used.
        activity.showTickets(items, config == null ? true : config.isManyTicketTypesOnOneTimeTicketsPurchaseEnabled(), presenter.getTicketLimit());
    }

    @Override
    public void onErrorCode(int status) {
        // Only statuses 2 and 100 get their own messages; every other status gets the generic
        // status error.
        switch (status) {
            case 2:
                TicketListActivity activity = presenter.getPresenter();
                activity.showMessage(activity.getString(R.string.ticket_list_activity_no_tickets_to_display));
                break;
            case 100:
                presenter.getPresenter().showHttpError();
                break;
            default:
                presenter.getPresenter().showStatusError();
        }
    }

    @Override
    public void onErrorMessage(String message) {
        TicketListActivity activity = presenter.getPresenter();
        activity.showMessage(message);
    }

    @Override
    public void onAction() {
        AppHelper.showTokenExpired(presenter.getPresenter());
    }

    TicketListViewCallbacks(TicketListPresenter presenter) {
        this.presenter = presenter;
    }
}
