/*
 * Forwards the PIN input's enter event to CheckPinActivity.onEnterPin, so submitting from the
 * keyboard checks the PIN just as OK does.
 */
package pl.tallatia.gopay.feature.pin.check;

import pl.tallatia.gopay.core.utils.widgets.PinInputLayout;

public final class CheckPinEventListener implements PinInputLayout.PinEnterListener {
    public final CheckPinActivity activity;

    public CheckPinEventListener(CheckPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPinEntered() {
        CheckPinActivity.onEnterPin(activity);
    }
}
