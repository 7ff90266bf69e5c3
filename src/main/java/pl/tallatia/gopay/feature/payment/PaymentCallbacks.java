package pl.tallatia.gopay.feature.payment;

import app.callback.StringCallback;
import app.ui.helpers.AppHelper;

/**
 * The type Payment callbacks.
 */
class PaymentCallbacks implements StringCallback {

    /**
     * The Presenter.
     */
    final PaymentPresenter presenter;

    /**
     * Instantiates a new Payment callbacks.
     *
     * @param presenter the presenter
     */
    PaymentCallbacks(PaymentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * On start.
     */
    @Override
    public void onStart() {
        // Paired with onComplete to show, then hide, the progress dialog around the token request.
        presenter.getPresenter().showProgressDialog();
    }

    /**
     * On complete.
     */
    @Override
    public void onComplete() {
        presenter.getPresenter().hideProgressDialog();
    }

    /**
     * On error message.
     *
     * @param error the error
     */
    @Override
    public void onErrorMessage(String error) {
        presenter.getPresenter().showMessage(error);
    }

    /**
     * On error code.
     *
     * @param errorCode the error code
     */
    @Override
    public void onErrorCode(int errorCode) {
        // Every error code is treated as a bad token. The code value itself is ignored.
        presenter.getPresenter().showBadTokenError();
    }

    /**
     * On session expired.
     */
    @Override
    public void onAction() {
        // Expiry is handled by the shared helper rather than by a message on this screen.
        AppHelper.showTokenExpired(presenter.getPresenter());
    }

    /**
     * On success.
     *
     * @param tokenId the token id
     */
    @Override
    public void onSuccess(String tokenId) {
        // This token is what the cof callback later returns from returnSessionToken.
        presenter.startCofSession(tokenId);
    }
}
