/*
 * Holds the scanner activity and the scan countdown timer, whose length comes from two values
 * stored in PrefsStore.
 */
package pl.tallatia.gopay.core.qr.presentation;

import android.os.CountDownTimer;

import app.cache.PrefsStore;
import pl.tallatia.gopay.app.base.PresenterHolder;

public class QrScannerPresenter extends PresenterHolder<QrScannerActivity> {

    private CountDownTimer countDownTimer;

    public void close() {
        getPresenter().onBackPressed();
    }

    public void attachAndStartTimer(QrScannerActivity activity) {
        setPresenter(activity);

        long scanStartedAt = PrefsStore.getBlockadeServerTime();
        long scanWillExpiredAt = PrefsStore.getBlockadeStart();

        // The stored difference is taken as seconds; e.g. 1000 and 1180 give 180 s, then 180000
        // ms, first shown as 03:00. A zero or negative length makes CountDownTimer finish at once,
        // which closes the screen.
        int timerLengthInSeconds = (int) (scanWillExpiredAt - scanStartedAt);
        int timerLengthInMillis = timerLengthInSeconds * 1000;

        countDownTimer = new QrCountDownTimer(this, timerLengthInMillis, 1000);
        countDownTimer.start();
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
