/*
 * Turns the timer's finish into a PIN blockade by calling onPinBlockade on the check screen.
 */
package pl.tallatia.gopay.feature.pin.check;

import pl.tallatia.gopay.core.utils.widgets.CircleProgressLayout;

public final class CheckPinTimerListener implements CircleProgressLayout.FinishListener {
    public final CheckPinActivity host;

    public CheckPinTimerListener(CheckPinActivity activity) {
        this.host = activity;
    }

    @Override
    public void onFinish() {
        host.onPinBlockade();
    }
}
