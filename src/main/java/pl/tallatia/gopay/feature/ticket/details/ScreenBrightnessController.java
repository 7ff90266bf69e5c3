/*
 * Raises the window to full brightness and puts it back. The constructor captures the window's
 * LayoutParams and their brightness once; both methods then write through that same params object
 * and reapply it to the window.
 */
package pl.tallatia.gopay.feature.ticket.details;

import android.app.Activity;
import android.view.WindowManager;

class ScreenBrightnessController {

    private final Activity activity;
    private final float originalBrightness;
    private WindowManager.LayoutParams windowParams;

    void restoreBrightness() {
        windowParams.screenBrightness = originalBrightness;
        this.activity.getWindow().setAttributes(windowParams);
    }

    void setFullBrightness() {
        // 1f is the top of the 0 to 1 range for screenBrightness.
        windowParams.screenBrightness = 1f;
        this.activity.getWindow().setAttributes(windowParams);
    }

    ScreenBrightnessController(Activity activity) {
        windowParams = activity.getWindow().getAttributes();
        this.activity = activity;
        // Captured once, so restoreBrightness returns to whatever the window had when this
        // controller was built.
        originalBrightness = windowParams.screenBrightness;
    }
}
