/*
 * Base callback contract for asynchronous requests: start, completion and two error forms.
 */
package app.callback;

public interface BaseCallback {

    void onStart();

    void onComplete();

    void onErrorCode(int errorCode);

    void onErrorMessage(String errorMessage);

}
