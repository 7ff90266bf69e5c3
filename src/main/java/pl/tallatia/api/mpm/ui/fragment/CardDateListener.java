/*
 * Confirm button handler for the expiry date dialog on the card-add screen. It copies the picker's
 * year and month into the fragment's shared calendar and rejects a month already past with a
 * toast. Otherwise it writes the expiry into the fragment's card, shows it in the expiry field and
 * closes the dialog.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import tallatia.ui.MessageDialogFragment;
import app.log.Logger;

import java.util.Calendar;
import java.util.GregorianCalendar;

import pl.tallatia.gopay.R;

class CardDateListener implements View.OnClickListener {

  final TallatiaApiCardAddFragment fragment;
  final DatePicker picker;
  final MessageDialogFragment dialog;

  CardDateListener(TallatiaApiCardAddFragment fragment, DatePicker picker, MessageDialogFragment dialog) {
    this.fragment = fragment;
    this.picker = picker;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    fragment.calendar.set(Calendar.YEAR, picker.getYear());
    fragment.calendar.set(Calendar.MONTH, picker.getMonth());
    // Pinning the day to 1 keeps a leftover day such as 31 from rolling a short month into the
    // next one when the fields are resolved.
    fragment.calendar.set(Calendar.DAY_OF_MONTH, 1);

    Calendar today = new GregorianCalendar();
    int year = fragment.calendar.get(Calendar.YEAR);
    int month = fragment.calendar.get(Calendar.MONTH);
    int todayYear = today.get(Calendar.YEAR);
    int todayMonth = today.get(Calendar.MONTH);

    boolean dateAccepted = true;
    if (year < todayYear) {
      // card expired
      dateAccepted = false;
    } else if (year <= todayYear) {
      if (month < todayMonth) {
        dateAccepted = false;
      }
    }

    if (!dateAccepted) {
      Toast.makeText(fragment.getAppContext(), R.string.upaidapi_cardadd_invalid_date, Toast.LENGTH_SHORT).show();
    } else {
      Logger.debug(TallatiaApiCardAddFragment.LOG_TAG, "set date (Gregorian Calendar format)" + picker.getYear() + " " + picker.getMonth());
      // Picker months count from 0, so picker month 0 becomes expiry month 1.
      fragment.card.setExpiryMonthYear(picker.getMonth() + 1, picker.getYear());
      fragment.expiryField.setText(fragment.card.getExpiryDate());
      Logger.debug(TallatiaApiCardAddFragment.LOG_TAG, "set date (Paylink Date format)" + fragment.card.getExpiryDate());

      dialog.dismiss();
    }
  }

}
