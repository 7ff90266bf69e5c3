/*
 * Cancel button of the force-payment dialog: closes the dialog, then answers false to the
 * PaymentCallback, so its blocked onItemReady returns a refusal.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.view.View;

import tallatia.ui.MessageDialogFragment;

class ForceNoListener implements View.OnClickListener {

  final PaymentCallback callback;
  final MessageDialogFragment dialog;

  ForceNoListener(PaymentCallback paymentCallback, MessageDialogFragment dialog) {
    callback = paymentCallback;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    callback.answer(false);
  }

}
