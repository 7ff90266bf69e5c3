package pl.tallatia.gopay.feature.ticket.my.dialog;

import android.os.CountDownTimer;
import android.view.View;

/**
 * The type Close count down timer.
 */
class CloseCountdownTimer extends CountDownTimer {

    final MyTicketActivationDataDialog dialog;

    /**
     * Instantiates a new Close count down timer.
     *
     * @param dialog            the dialog
     * @param millisInFuture    the millis in future
     * @param countDownInterval the count down interval
     */
    CloseCountdownTimer(MyTicketActivationDataDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The division truncates, so 29 950 ms remaining is shown as 29.
        MyTicketActivationDataDialog.updateTimeCounter(dialog, (int) millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        // Sets the counter to 0 before hiding it, so the final value shown is never stale.
        MyTicketActivationDataDialog.updateTimeCounter(dialog, 0);

        dialog.holder.mTvTimeCounter.setVisibility(View.INVISIBLE);

        // close
        if (dialog.timeoutSeconds > 0) {
            // Hides the keyboard before dismissing, because hideKeyboard reads from the dialog.
            dialog.hideKeyboard();
            dialog.dialog.dismiss();
        } else {
            dialog.dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(true);
            dialog.holder.mTvTimeCounter.setVisibility(View.GONE);
            dialog.holder.mTvTimeInfo.setVisibility(View.GONE);
        }

    }
}
