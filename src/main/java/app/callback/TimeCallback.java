package app.callback;

/**
 * Delivers a long time value, plus a separate onReady signal.
 */
public interface TimeCallback extends BaseCallback {

    void onTime(long time);

    void onReady();

}
