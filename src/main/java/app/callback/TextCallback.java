package app.callback;

/**
 * A single string success result, with no token-expired signal.
 */
public interface TextCallback extends BaseCallback {

    void onSuccess(String value);

}
