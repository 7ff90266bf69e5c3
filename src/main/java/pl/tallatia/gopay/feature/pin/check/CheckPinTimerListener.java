package pl.tallatia.gopay.feature.pin.check;

import pl.tallatia.gopay.core.utils.widgets.CircleProgressLayout;

public final class CheckPinTimerListener implements CircleProgressLayout.FinishListener {
    public final CheckPinActivity activity;

    public CheckPinTimerListener(CheckPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.onPinBlockade();
    }
}
