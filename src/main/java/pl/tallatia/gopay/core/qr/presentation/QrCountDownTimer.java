/*
 * Counts down the QR scan time limit. On each tick it writes the remaining time into the scanner
 * activity's timer label. When time runs out it closes the screen through the activity's back
 * action. The activity is reached through the presenter passed in, so the presenter must hold it
 * before the timer starts.
 */
package pl.tallatia.gopay.core.qr.presentation;

import android.os.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import pl.tallatia.gopay.R;

class QrCountDownTimer extends CountDownTimer {

    final QrScannerPresenter presenter;

    @Override
    public void onFinish() {
        QrScannerActivity activity = presenter.getPresenter();
        activity.onBackPressed();
    }

    @Override
    public void onTick(long time) {
        QrScannerActivity activity = presenter.getPresenter();

        // Formats the remaining milliseconds as minutes and seconds; UTC keeps the device offset
        // out, so 90500 ms shows 01:30.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeFormatted = sdf.format(time);

        String countDownTimerMessageFormatted = String.format(activity.getString(R.string.qr_scanner_count_down_timer_message), timeFormatted);
        activity.countDownTimer.setText(countDownTimerMessageFormatted);
    }

    QrCountDownTimer(QrScannerPresenter presenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }
}
