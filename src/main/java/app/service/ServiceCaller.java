/*
 * Requests blockade time through ApiCalls.blockadeTime and passes the results to the
 * ServiceResultListener given at construction. Progress, finish, error-message and error-code
 * events are forwarded directly, and error messages go to onFailure. The callback's start and
 * complete events are dropped.
 */
package app.service;

import app.api.calls.ApiCalls;
import app.model.request.BlockadeRequest;
import app.callback.BlockadeCallback;

/**
 * Service caller.
 */
public class ServiceCaller {

    private final ServiceResultListener serviceResultListener;

    /**
     * Creates the caller.
     *
     * @param serviceResultListener receives the results of the call
     */
    public ServiceCaller(ServiceResultListener serviceResultListener) {
        this.serviceResultListener = serviceResultListener;
    }

    /**
     * Request data from service.
     *
     * @param token
     * @param requestParams
     */
    public void submit(String token, BlockadeRequest requestParams) {
        // Each call to submit starts its own request with a new callback, and every request
        // reports to the same listener.
        ApiCalls.blockadeTime(token, requestParams, new BlockadeCallback() {
            @Override
            public void onProgress(int blockadeStart, int blockadeEnd, int serverTime) {
                serviceResultListener.onProgress(blockadeStart, blockadeEnd, serverTime);
            }

            // Left empty because the listener has no start or complete method.
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFinished() {
                serviceResultListener.onFinished();
            }

            @Override
            public void onErrorMessage(String message) {
                serviceResultListener.onFailure(message);
            }

            @Override
            public void onErrorCode(int responseCode) {
                serviceResultListener.onErrorCode(responseCode);
            }
        });
    }
}
