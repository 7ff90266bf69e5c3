/*
 * Bridges the API layer's post-continue 3DS2 listener to the UI-side PostContinue3DS2Callbacks, so
 * a screen receives the challenge, frictionless, start, end and failure events without depending
 * on the API listener type. Each method forwards its call to the callbacks object given at
 * construction, with no state or filtering of its own.
 */
package pl.tallatia.cofinapp.module.ui.cofMain.postcontinue;

import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostContinue3DS2AuthenticationListener;

public class PostContinue3DS2Adapter implements PostContinue3DS2AuthenticationListener {

    /**
     * Receives every forwarded event and is not null-checked, so a null here fails on the first
     * event.
     */
    private final PostContinue3DS2Callbacks callbacks;

    public PostContinue3DS2Adapter(PostContinue3DS2Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onChallenge(String authenticationId, String challengeHtmlFormBase64) {
        callbacks.onChallenge(authenticationId, challengeHtmlFormBase64);
    }

    @Override
    public void onFrictionless(String authenticationId) {
        callbacks.onFrictionless(authenticationId);
    }

    @Override
    public void onResponseFailure() {
        callbacks.onResponseFailure();
    }

    @Override
    public void onUnknownError() {
        callbacks.onUnknownError();
    }

    @Override
    public void onStart() {
        callbacks.onStart();
    }

    @Override
    public void onEnd() {
        callbacks.onEnd();
    }

    /**
     * The callbacks' onError takes only a string, so the response status is not passed on.
     */
    @Override
    public void onError(ApiStatus.RESPONSE_STATUS responseStatus, String message) {
        callbacks.onError(message);
    }
}
