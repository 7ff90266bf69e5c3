package app.callback;

/**
 * Reports three counts per update; onReady is a separate signal.
 */
public interface ProgressCallback extends BaseCallback {

    void onProgress(int countDown, int pending, int total);

    void onReady();

}
