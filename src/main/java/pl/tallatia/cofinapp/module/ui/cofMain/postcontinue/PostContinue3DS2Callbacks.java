/*
 * UI-side events for the post-continue 3DS2 step, fed by PostContinue3DS2Adapter; onError carries
 * only a message, with no status.
 */
package pl.tallatia.cofinapp.module.ui.cofMain.postcontinue;

/**
 * Callbacks for 3DS
 */
public interface PostContinue3DS2Callbacks {
    void onChallenge(String authenticationId, String challengeHtmlFormBase64);
    void onFrictionless(String authenticationId);
    void onResponseFailure();
    void onUnknownError();
    void onStart();
    void onEnd();
    void onError(String message);
}
