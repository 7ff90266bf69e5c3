/*
 * Every handler reaches the screen through presenter.getPresenter(), which returns the activity.
 * Error messages, token expiry and every error code except 100 end in a message or a finished
 * screen. Code 100 re-checks activation instead. A block-time event applies the delay and redraws
 * the ticket. onStart and onComplete do nothing.
 */
package pl.tallatia.gopay.feature.ticket.details;

import app.callback.TimeCallback;
import app.ui.helpers.AppHelper;

/**
 * Turns TimeCallback events into presenter and screen actions.
 */
class TicketDetailsCallback implements TimeCallback {
    final TicketDetailsPresenter presenter;

    @Override
    public void onErrorMessage(String s) {
        TicketDetailsActivity activity = presenter.getPresenter();
        activity.showMessage(s);
        activity.finish();
    }

    TicketDetailsCallback(TicketDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBlockTime(long delaySeconds) {
        TicketDetailsPresenter.applyRefreshDelay(presenter, delaySeconds);
        presenter.updateTicketView();
    }

    @Override
    public void onAction() {
        AppHelper.showTokenExpired(presenter.getPresenter());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onErrorCode(int value) {
        // Only this one code keeps the screen open.
        if (value != 100) {
            presenter.getPresenter().showServerError();
            presenter.getPresenter().finish();
        } else {
            TicketDetailsPresenter.checkActivation(presenter);
        }
    }
}
