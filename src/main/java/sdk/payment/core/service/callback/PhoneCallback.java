/*
 * Works like LoginCallback but for the phone check: onUserExists and onNewUser split the success
 * case, and its failure methods are a subset of LoginCallback's.
 */
package sdk.payment.core.service.callback;

/**
 * Outcome of checking a phone number, which also sends the SMS code to a known user (FetchTask).
 */
public interface PhoneCallback {

    void onStart();

    void onFinish();

    void onUserExists();

    void onNewUser();

    void onUnexpectedError();

    void onPlatformDenied();

    void onInvalidPartnerId();

    void onAppDeprecated();
}
