/*
 * Holds the PIN-check logic for CheckPinActivity. It compares input with the PIN in PrefsStore and
 * sends the user to the set-PIN screen when none is stored or the PIN was forgotten. When the
 * timer runs out, it records a blockade end time. startCheck must come first, since every other
 * method reaches the activity through getPresenter.
 */
package pl.tallatia.gopay.feature.pin.check;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import app.cache.PrefsStore;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.feature.pin.set.SetPinActivity;

public class CheckPinPresenter extends PresenterHolder<CheckPinActivity> {

    private void ensurePinSet() {
        if (PrefsStore.getPin().isEmpty()) {
            CheckPinActivity activity = getPresenter();
            activity.startActivityForResult(SetPinActivity.createIntent(activity), 31);
        } else {
            // A PIN exists, so timing starts only now, once there is something to enter.
            getPresenter().circleProgressLayout.restartTimer();
        }
    }

    private void showInvalidPin() {
        getPresenter().showMessageRes(R.string.check_pin_activity_invalid_pin);
        getPresenter().pinInputLayout.clear();
    }

    public void cancelCheck() {
        getPresenter().setResult(Activity.RESULT_CANCELED);
        getPresenter().finish();
    }

    public void forgotPin() {
        // The timer is stopped so it cannot end the check while the set-PIN screen is open.
        getPresenter().circleProgressLayout.stopTimer();
        CheckPinActivity activity = getPresenter();
        activity.startActivityForResult(SetPinActivity.createIntent(activity), 31);
    }

    public void verifyPin(String pin) {
        if (PrefsStore.getPin().equals(pin)) {
            getPresenter().circleProgressLayout.stopTimer();
            getPresenter().setResult(Activity.RESULT_OK);
            getPresenter().finish();
        } else {
            showInvalidPin();
        }
    }

    /**
     * Five minutes, that is 300000 ms.
     */
    private static final long blockadeMillis = TimeUnit.MINUTES.toMillis(5L);

    public void applyBlockade() {
        final long blockadeTime = PrefsStore.getPinBlockadeEnd();
        final long currentTime = System.currentTimeMillis();
        // Start a new blockade unless one is still running
        if (currentTime > blockadeTime || blockadeTime == 0L) {
            PrefsStore.setPinBlockadeEnd(currentTime + blockadeMillis);
        }
        getPresenter().setResult(Activity.RESULT_CANCELED);
        getPresenter().finish();
        getPresenter().showMessageRes(R.string.check_pin_activity_invalid_pin_blockade);
    }

    public void startCheck(CheckPinActivity activity) {
        setPresenter(activity);
        ensurePinSet();
    }
}
