package app.payment;

import android.app.Activity;

/**
 * Shows the state of the bank page's bridge in the activity's title, and takes it back.
 */
public class ProgressHandler {

    private Activity activity;
    private CharSequence title;

    public void attach(Activity activity) {
        this.activity = activity;
        this.title = activity.getTitle();
    }

    public void showState(BridgeState state) {
        activity.setTitle(state.getLabel());
    }

    public void clear() {
        activity.setTitle(title);
    }
}
