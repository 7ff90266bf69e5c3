/*
 * Pairs onStart and onFinish with one method per login result, so a caller can tell a wrong code
 * from a denied platform, bad partner id, deprecated app, unknown phone, disabled mobile access or
 * suspended account.
 */
package sdk.payment.core.service.callback;

/**
 * Outcome of a wallet login with phone and SMS code (LoginTask).
 */
public interface LoginCallback {

    void onStart();

    void onFinish();

    /** Logged in: the client holds the session token. */
    void onSessionReady();

    /** The code is wrong: a (new) SMS code is needed. */
    void onCodeRequired();

    void onUnexpectedError();

    void onPlatformDenied();

    void onInvalidPartnerId();

    void onAppDeprecated();

    void onNoUserWithPhone();

    void onMobileAccessDisabled();

    void onAccountSuspended();
}
