/*
 * Checks the two PIN entries from SetPinActivity and writes field errors back into it. When both
 * are valid and equal, it stores the PIN and closes the screen with RESULT_OK.
 */
package pl.tallatia.gopay.feature.pin.set;

import android.app.Activity;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.PresenterHolder;
import app.cache.PrefsStore;

public class SetPinPresenter extends PresenterHolder<SetPinActivity> {

    public void submitPins(String pin, String pinRepeat) {
        boolean validPin = isValidPin(pin);
        boolean validPinRepeat = isValidPin(pinRepeat);

        // Equality is checked only when both entries are well formed. For example, "1234" and
        // "1243" give a mismatch error on the repeat field, while "12a4" and "1234" give only a
        // length error on the first field.
        if (validPin && validPinRepeat) {
            if (pin.equals(pinRepeat)) {
                PrefsStore.setPin(pin);
                getPresenter().setResult(Activity.RESULT_OK);
                getPresenter().finish();
            } else {
                getPresenter().repeatPinFloatingTextView.setError(getPresenter().getString(R.string.set_pin_activity_mismatched_pins));
            }
        }

        if (!validPin) {
            getPresenter().pinFloatingTextView.setError(getPresenter().getString(R.string.set_pin_activity_invalid_pin_length, 4));
        }

        if (!validPinRepeat) {
            getPresenter().repeatPinFloatingTextView.setError(getPresenter().getString(R.string.set_pin_activity_invalid_pin_length, 4));
        }
    }

    private boolean isValidPin(String pin) {
        // String.matches needs the whole string to match, so together with the length check this
        // accepts exactly four ASCII digits; "" and "12 4" both fail.
        return pin.length() == 4 && pin.matches("[0-9]+");
    }
}
