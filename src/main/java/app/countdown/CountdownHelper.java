package app.countdown;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

/**
 * Countdown helper.
 */
public class CountdownHelper {

    /**
     * Listener of each tick of countdown or countdown finished.
     */
    public interface CountdownListener {
        void onTick(int remainingSeconds);
        void onCountdownFinished();
    }

    private final CountdownListener listener;
    private CountDownTimer timer;

    private boolean running = false;

    /**
     * Creates the helper.
     *
     * @param countdownListener receives the ticks and the end of the countdown
     */
    public CountdownHelper(CountdownListener countdownListener) {
        listener = countdownListener;
    }

    /**
     * Start a countdown, unless one is already running.
     *
     * @param timeInMillis length of the countdown
     */
    public void start(final long timeInMillis) {
        // A second start while a countdown is running is ignored, even with a different length;
        // call stop first to restart.
        if(running) {
            return;
        }

        running = true;
        timer = new CountDownTimer(timeInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are truncated, so 2999 ms remaining is reported as 2.
                listener.onTick((int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // The flag is cleared before the listener is notified, so onCountdownFinished may
                // start a new countdown.
                running = false;
                listener.onCountdownFinished();
            }
        };
        timer.start();
    }

    /**
     * Stop countdown.
     */
    public void stop() {
        // May be called when nothing was started; timer is then null and only the flag is reset.
        running = false;
        if(timer != null) {
            timer.cancel();
        }
        timer = null;
    }
}
