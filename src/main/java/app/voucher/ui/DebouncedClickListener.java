/*
 * Click listener that passes a click on to onSafeClick only when at least 500 ms have passed since
 * the last accepted one.
 */
package app.voucher.ui;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // For example, taps at 1000 ms and 1300 ms forward only the first; a tap at 1600 ms is
        // forwarded again.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
