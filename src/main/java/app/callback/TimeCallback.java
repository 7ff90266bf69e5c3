package app.callback;

/**
 * Delivers a long time value, plus onAction when the token has expired.
 */
public interface TimeCallback extends BaseCallback {

    void onBlockTime(long time);

    void onAction();

}
