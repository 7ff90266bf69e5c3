/*
 * Relays the result of a session request started by HomePresenter to HomeActivity. A progress
 * dialog shows on start and hides on complete. Errors appear as messages, token expiry goes to
 * AppHelper, and a successful value reaches initRestEngine as the session token.
 */
package pl.tallatia.gopay.feature.home.homectivity.presentation;

import app.callback.StringCallback;
import app.ui.helpers.AppHelper;
import pl.tallatia.gopay.R;

class HomeCallback implements StringCallback {

    final HomePresenter presenter;

    HomeCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction() {
        AppHelper.showTokenExpired(this.presenter.getPresenter());
    }

    @Override
    public void onSuccess(String value) {
        // The returned string is used as the session token for the payment engine.
        presenter.initRestEngine(value);
    }


    @Override
    public void onStart() {
        presenter.getPresenter().showProgressDialog();
    }

    @Override
    public void onComplete() {
        presenter.getPresenter().hideProgressDialog();
    }

    @Override
    public void onErrorCode(int errorCode) {
        presenter.getPresenter().showMessageRes(R.string.general_rest_http_error);
    }

    @Override
    public void onErrorMessage(String message) {
        presenter.getPresenter().showMessage(message);
    }
}
