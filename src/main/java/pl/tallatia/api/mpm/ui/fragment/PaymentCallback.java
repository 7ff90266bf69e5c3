/*
 * Receives progress from the payment task and drives the payment fragment: onStart marks it busy
 * and shows progress, while onResults clears both and maps the first item's status to a toast or a
 * successful finish. Between them, onItemReady may block the task thread while a two-button dialog
 * on the UI thread asks whether to force the payment. The dialog's listeners call answer, which
 * stores the choice and wakes the waiting thread. The waiting and forced flags are shared by the
 * two threads and guarded by this object's monitor.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import tallatia.ui.MessageDialogFragment;

import pay.wallet.sdk.api.task.Item;
import app.card.TransactionResult;
import pay.wallet.sdk.api.callback.TaskListener;
import app.log.Logger;

import java.util.ArrayList;

import pl.tallatia.gopay.R;

class PaymentCallback implements TaskListener {

  final TallatiaApiPaymentFragment fragment;
  // cleared by the force dialog's button listeners
  boolean waiting = true;
  boolean forced  = false;

  PaymentCallback(TallatiaApiPaymentFragment paymentHostFragment) {
    fragment = paymentHostFragment;
  }


  @Override
  public void onStart() {
    fragment.busy = true;
    fragment.showProgress();
  }

  @Override
  public void onResults(ArrayList<Item> items) {

    // Cleared before the status switch, so the fragment accepts clicks again on every outcome.
    fragment.busy = false;
    fragment.hideProgress();

    boolean toast = false;
    int msgRes = 0;

    // Only the first item is read; the payment fragment sends a single-item list.
    TransactionResult result = items.get(0).getResult();
    switch (result.status) {
      case 7:
        toast = true;
        msgRes = R.string.resp_buy_group_server_error;
        break;

      case 2:
        toast = true;
        switch (result.getSubstatus()) {
          case 1:
            // pin error
            msgRes = R.string.resp_substatus_error_cvc;
            break;
          case 2:
            // card expired error
            msgRes = R.string.resp_substatus_card_expired;
            break;
          case 4:
            // insufficient funds on account
            msgRes = R.string.resp_substatus_insufficient_funds;
            break;
          case 6:
            // card blocked
            msgRes = R.string.resp_substatus_card_blocked;
            break;
          case 7:
            msgRes = R.string.resp_substatus_limit_exceeded_or_disabled_moto;
            break;
          default:
            // inna odpowiedz
            msgRes = R.string.resp_buy_group_transaction_rejected;
            break;
        }
        break;

      case 1:
        Logger.debug(TallatiaApiPaymentFragment.TAG, "Buy status ok, paylink id " + result.getTransactionId());
        // On success the host activity returns RESULT_OK with the transaction id in an extra and
        // closes, with no toast.
        Intent it = new Intent();
        it.putExtra("intent_extra_tallatia_transaction_id", result.getTransactionId());
        fragment.getActivity().setResult(Activity.RESULT_OK, it);

        fragment.getActivity().finish();

        break;

      case 4:
        toast = true;
        msgRes = R.string.resp_buy_group_wrong_verification_data;
        break;

      case 8:
        toast = true;
        msgRes = R.string.resp_buy_group_daily_limit_exceeded;
        break;

      case 6:
        toast = true;
        msgRes = R.string.resp_buy_group_card_not_authorized;
        break;

      case 9:
        toast = true;
        msgRes = R.string.resp_buy_group_cvc_attempts_exceeded;
        break;

      case 3:
        toast = true;
        msgRes = R.string.resp_buy_group_card_error;
        break;
    }

    // A status outside the cases above leaves toast false, so nothing is shown and the 0 resource
    // id is never used.
    if (toast) {
      Toast.makeText(fragment.getActivity(), msgRes, Toast.LENGTH_LONG).show();
    }

  }

  /**
   * Called on the task's thread: the dialog is shown on the UI thread, and the task waits for the answer.
   */
  @Override
  public synchronized boolean onItemReady(TransactionResult transactionResult) {

    // Reset on every call, so an answer left from an earlier dialog cannot end this wait at once.
    waiting = true;
    forced = false;

    // The dialog is built on the UI thread while this thread holds the monitor. This method must
    // not run on the UI thread, where the button clicks that end the wait are delivered.
    fragment.getActivity().runOnUiThread(() -> {
      final MessageDialogFragment dialog = new MessageDialogFragment(MessageDialogFragment.DialogButtons.TWO_BUTTONS, fragment.getActivity());
      dialog.setMessage(R.string.upaidapi_pay_dialog_force_message);
      dialog.setOkButton(R.string.upaidapi_pay_dialog_force_yes, new ForceYesListener(this, dialog));
      dialog.setCancelButton(R.string.upaidapi_pay_dialog_force_no, new ForceNoListener(this, dialog));
      // Not cancelable, so only the two buttons can end the wait.
      dialog.setCancelable(false);
      dialog.show(fragment.getParentFragmentManager(), "force");
    });

    // wait for user to press yes or no
    while (waiting) {
      try {
        // wait releases the monitor so answer can enter, and the loop rechecks waiting after a
        // spurious wakeup.
        wait();
      } catch (InterruptedException e) {
        // An interrupt counts as declining to force.
        return false;
      }
    }

    return forced;
  }

  synchronized void answer(boolean force) {
    forced = force;
    waiting = false;
    notifyAll();
  }
}
