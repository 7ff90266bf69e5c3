/*
 * UI-side events for the post-initialize 3DS2 step, fed by PostInitialize3DS2Adapter; this set
 * adds the not-supported, method-flow and card-refused outcomes to the continue step's events.
 */
package pl.tallatia.cofinapp.module.ui.cofMain.postinitialize;

/**
 * Callbacks for 3DS
 */
public interface PostInitialize3DS2Callbacks {
    void onChallenge(String authenticationId, String challengeHtmlFormBase64);
    void onFrictionless(String authenticationId);
    void onResponseFailure();
    void onUnknownError();
    void on3DS2NotSupported();
    void on3DSMethodFlow(String authenticationId);
    void onCardRefused();
    void onStart();
    void onEnd();
    void onError(String message);
}
