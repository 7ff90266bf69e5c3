package pl.tallatia.api.mpm.ui.fragment;

import android.view.View;

import mobile.payments.sdk.common.ui.MessageDialog;

class ForceYesListener implements View.OnClickListener {

  final PaymentCallback callback;
  final MessageDialog dialog;

  ForceYesListener(PaymentCallback paymentCallback, MessageDialog dialog) {
    callback = paymentCallback;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.i1();
    callback.forced = true;
    callback.waiting = false;
  }

}
