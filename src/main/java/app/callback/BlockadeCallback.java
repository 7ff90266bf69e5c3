/*
 * Listener with two outcomes beside the base hooks: three int timings, or a bare signal with no
 * data.
 */
package app.callback;

/**
 * Reports the blockade start, end and server time; onFinished when the token has expired.
 */
public interface BlockadeCallback extends BaseCallback {

    void onProgress(int blockadeStart, int blockadeEnd, int serverTime);

    void onFinished();

}
