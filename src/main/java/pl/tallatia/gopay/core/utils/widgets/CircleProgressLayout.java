/*
 * Shows a countdown as a circular progress bar and a seconds label, and tells an optional listener
 * when it ends. createTimer builds the CountDownTimer, restartTimer starts it from full length and
 * stopTimer halts it. The static helpers do the work that the timer callbacks need done on this
 * layout.
 */
package pl.tallatia.gopay.core.utils.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.tallatia.gopay.R;

public class CircleProgressLayout extends RelativeLayout {

    /**
     * Kept as a float so the seconds division below keeps its fraction.
     */
    private static final float MILLIS_PER_SECOND = TimeUnit.SECONDS.toMillis(1);

    private ProgressBar progressBar;
    private TextView timeText;
    private FinishListener listener;
    private CountDownTimer countDownTimer;
    /**
     * Progress runs from 0 to 1000; the bar starts full and is set back to full on finish.
     */
    private int maxProgress = 1000;

    public CircleProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.counter_layout, this);

        progressBar = findViewById(R.id.progress);
        timeText = findViewById(R.id.time);

        progressBar.setMax(maxProgress);
        progressBar.setProgress(maxProgress);
    }

    static void updateProgress(CircleProgressLayout layout, long millisInFuture, long millisUntilFinished) {
        // The elapsed share of the length, scaled to maxProgress; e.g. a length of 30000 ms with
        // 12000 ms left gives 18000 / 30000 × 1000 = 600.
        int progress = (int) (((float) (millisInFuture - millisUntilFinished) / millisInFuture) * layout.maxProgress);
        layout.progressBar.setProgress(progress);
    }

    static void updateTimeText(CircleProgressLayout layout, long millisUntilFinished) {
        float seconds = millisUntilFinished / MILLIS_PER_SECOND;
        // Seconds are rounded rather than cut, and minutes stay 00, so 12600 ms shows 00:13 and
        // 75000 ms shows 00:75.
        layout.timeText.setText(String.format(Locale.US, "00:%02.0f", seconds));
    }

    static void onTimerFinished(CircleProgressLayout layout) {
        layout.progressBar.setProgress(layout.maxProgress);
        layout.timeText.setText("00:00");

        if (layout.listener != null) {
            layout.listener.onFinish();
        }
    }

    /**
     * Only builds the timer; nothing counts until restartTimer is called.
     */
    public void createTimer(long millisInFuture, long countDownInterval) {
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateProgress(CircleProgressLayout.this, millisInFuture, millisUntilFinished);
                updateTimeText(CircleProgressLayout.this, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                onTimerFinished(CircleProgressLayout.this);
            }
        };
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public void restartTimer() {
        if (countDownTimer != null) {
            // Cancelling before start makes a running count begin again from its full length.
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface FinishListener {
        void onFinish();
    }
}
