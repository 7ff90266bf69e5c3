/*
 * Enables the OK button only while the PIN has exactly the input's maximum length; for example,
 * with a maximum of 4, "123" disables it and "1234" enables it.
 */
package pl.tallatia.gopay.feature.pin.check;

import pl.tallatia.gopay.core.utils.widgets.PinInputLayout;

public final class CheckPinTextListener implements PinInputLayout.PinChangeListener {
    public final CheckPinActivity activity;

    public CheckPinTextListener(CheckPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPinChanged(String pin, int maxSize) {
        activity.okButton.setEnabled(pin.length() == maxSize);
    }
}
