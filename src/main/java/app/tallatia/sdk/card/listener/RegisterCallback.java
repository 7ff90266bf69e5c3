/*
 * Twelve no-argument hooks: success, start, finish, an unexpected error and eight named rejection
 * reasons, so no error details travel with them.
 */
package app.tallatia.sdk.card.listener;

/**
 * Outcome of creating a wallet account (QueryTask).
 */
public interface RegisterCallback {

    void onSuccess();

    void onStart();

    void onFinish();

    void onUnexpectedError();

    void onPlatformDenied();

    void onInvalidPartnerId();

    void onRequiredFieldMissing();

    void onInvalidCardNumber();

    void onEmailAlreadyRegistered();

    void onCardAlreadyRegistered();

    void onInvalidEmailFormat();

    void onPasswordTooEasy();
}
