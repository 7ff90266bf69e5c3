/*
 * Receives what ServiceCaller forwards from a blockade time request: progress times, failure
 * messages, error codes and the finish event.
 */
package app.service;

/**
 * Status listener of service call.
 */
public interface ServiceResultListener {
    void onProgress(int blockadeStart, int blockadeEnd, int serverTime);
    void onFailure(String message);
    void onErrorCode(int responseCode);
    void onFinished();
}
