/*
 * Bridges the API layer's post-initialize 3DS2 listener to the UI-side
 * PostInitialize3DS2Callbacks. Besides the challenge, frictionless, start, end and failure events
 * it shares with the continue step, it relays the not-supported, method-flow and card-refused
 * outcomes. Each method forwards its call to the callbacks object supplied at construction, with
 * no state or filtering.
 */
package pl.tallatia.cofinapp.module.ui.cofMain.postinitialize;

import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostInitialize3DS2AuthenticationListener;

public class PostInitialize3DS2Adapter implements PostInitialize3DS2AuthenticationListener {

    /**
     * Target of every forwarded event, fixed at construction.
     */
    private final PostInitialize3DS2Callbacks callbacks;

    public PostInitialize3DS2Adapter(PostInitialize3DS2Callbacks callbacks) {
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
    public void on3DS2NotSupported() {
        callbacks.on3DS2NotSupported();
    }

    @Override
    public void on3DSMethodFlow(String authenticationId) {
        callbacks.on3DSMethodFlow(authenticationId);
    }

    @Override
    public void onCardRefused() {
        callbacks.onCardRefused();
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
     * The status argument is discarded, so only the message reaches the callbacks.
     */
    @Override
    public void onError(ApiStatus.RESPONSE_STATUS responseStatus, String message) {
        callbacks.onError(message);
    }
}
