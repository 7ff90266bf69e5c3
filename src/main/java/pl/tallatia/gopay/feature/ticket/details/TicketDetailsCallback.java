package pl.tallatia.gopay.feature.ticket.details;

import android.app.Activity;

import app.callback.TimeCallback;
import app.ui.helpers.AppHelper;

/**
 * Turns TimeCallback events into presenter and screen actions. The casts assume the presenter's
 * view is a TicketDetailsActivity and throw otherwise.
 */
class TicketDetailsCallback implements TimeCallback {
    final TicketDetailsPresenter presenter;

    @Override
    public void onError(String s) {
        TicketDetailsActivity activity = (TicketDetailsActivity) presenter.getView();
        activity.showMessage(s);
        activity.finish();
    }

    TicketDetailsCallback(TicketDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTicketTimeUpdate(long currentTime) {
        TicketDetailsPresenter.applyRefreshDelay(presenter, currentTime);
        presenter.updateTicketView();
    }

    @Override
    public void onBeforeRequest() {
        AppHelper.showTokenExpired((Activity) presenter.getView());
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onResponseCode(int value) {
        // Only code 100 goes on to the activation check. Any other code shows the server error and
        // closes the screen.
        if (value != 100) {
            ((TicketDetailsActivity) presenter.getView()).showServerError();
            ((TicketDetailsActivity) presenter.getView()).finish();
        } else {
            TicketDetailsPresenter.checkActivation(presenter);
        }
    }
}
