/*
 * Confirm button of the force-payment dialog: closes the dialog, then answers true to the
 * PaymentCallback, so its blocked onItemReady returns true.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.view.View;

import tallatia.ui.MessageDialogFragment;

class ForceYesListener implements View.OnClickListener {

  final PaymentCallback callback;
  final MessageDialogFragment dialog;

  ForceYesListener(PaymentCallback paymentCallback, MessageDialogFragment dialog) {
    callback = paymentCallback;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    callback.answer(true);
  }

}
