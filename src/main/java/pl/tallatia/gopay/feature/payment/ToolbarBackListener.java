package pl.tallatia.gopay.feature.payment;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

/**
 * The type Toolbar back listener.
 */
class ToolbarBackListener extends DebouncedClickListener {

    /**
     * The Activity.
     */
    final PaymentActivity activity;

    /**
     * Instantiates a new Toolbar back listener.
     *
     * @param activity the activity
     */
    ToolbarBackListener(PaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * On safe click.
     *
     * @param v the v
     */
    @Override
    public void onSafeClick(View v) {

        // Leaves through onBackPressed, so the caller gets RESULT_CANCELED unless a result was set
        // earlier.
        activity.onBackPressed();
    }
}
