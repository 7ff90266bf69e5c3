package app.callback;

/**
 * Success carries one string value; onAction when the token has expired.
 */
public interface StringCallback extends BaseCallback {

    void onSuccess(String value);

    void onAction();

}
