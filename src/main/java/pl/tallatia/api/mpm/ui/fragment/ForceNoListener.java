package pl.tallatia.api.mpm.ui.fragment;

import android.view.View;

import mobile.payments.sdk.common.ui.MessageDialog;

class ForceNoListener implements View.OnClickListener {

  final PaymentCallback callback;
  final MessageDialog dialog;

  ForceNoListener(PaymentCallback paymentCallback, MessageDialog dialog) {
    callback = paymentCallback;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.i1();
    callback.forced = false;
    callback.waiting = false;
  }

}
