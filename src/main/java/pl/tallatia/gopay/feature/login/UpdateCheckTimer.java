/*
 * A CountDownTimer that ignores its ticks and, once millisInFuture has passed, tells the
 * LoginFragment's presenter that the update-check wait is over.
 */
package pl.tallatia.gopay.feature.login;

import android.os.CountDownTimer;

class UpdateCheckTimer extends CountDownTimer {

  final LoginFragment fragment;

  UpdateCheckTimer(final LoginFragment fragment,
                       final long millisInFuture,
                       final long countDownInterval) {
    // The interval only sets how often onTick runs, and onTick does nothing, so the interval
    // doesn't change when onFinish fires.
    super(millisInFuture, countDownInterval);

    this.fragment = fragment;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // do nothing
  }

  @Override
  public void onFinish() {
    // Reads fragment.presenter only when the timer ends, so the presenter must be attached by
    // then.
    fragment.presenter.onUpdateCheckTimerFinished();
  }
}
