/*
 * Callback contract for a request whose success carries no result value.
 */
package app.callback;

public interface VoidCallback extends BaseCallback {

    void onSuccess();

}
