/*
 * Adapts Retrofit's Callback for the account-deletion request so that its outcome reaches a
 * MyProfilePresenter; ApiCalls.deleteAccount sends onStart to the same presenter before enqueuing
 * it.
 */
package app.api.calls;

import app.error.ErrorHandler;
import api.response.DeleteAccountResponse;

import pl.tallatia.gopay.feature.profile.MyProfilePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for deleteAccount. onComplete() fires before the body is checked, and a missing body
 * gives 101. Only status 1 succeeds; 7 goes to showError.
 */
class DeleteAccountCallback implements Callback<DeleteAccountResponse> {
    /**
     * Set once in the constructor; every outcome of the request is reported to this presenter.
     */
    final MyProfilePresenter listener;

    DeleteAccountCallback(MyProfilePresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<DeleteAccountResponse> call, Throwable t) {
        // Unlike onResponse, this path does not call listener.onComplete itself.
        ErrorHandler.handleError(listener, t);
    }

    @Override
    public void onResponse(Call<DeleteAccountResponse> call, Response<DeleteAccountResponse> response) {
        listener.onComplete();

        DeleteAccountResponse deleteAccountResponse = response.body();

        if (deleteAccountResponse == null) {
            listener.onErrorCode(101);
            return;
        }

        if (deleteAccountResponse.getStatus() == 1) {
            listener.onSuccess();
        } else {
            ErrorHandler.showError(deleteAccountResponse, listener);
        }
    }
}
