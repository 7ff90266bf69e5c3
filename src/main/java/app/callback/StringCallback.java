package app.callback;

/**
 * Success carries one string value; onReady is a separate signal.
 */
public interface StringCallback extends BaseCallback {

    void onSuccess(String value);

    void onReady();

}
