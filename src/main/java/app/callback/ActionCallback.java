/*
 * Callback contract for an action that may succeed or need a follow-up action.
 */
package app.callback;

public interface ActionCallback extends BaseCallback {

    void onSuccess();

    void onAction();

}
