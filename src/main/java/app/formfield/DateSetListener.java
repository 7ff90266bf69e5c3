package app.formfield;

import android.widget.DatePicker;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;

/**
 * Copies the date chosen in the picker into the date field.
 */
class DateSetListener extends MaterialDialog.ButtonCallback {

    final DateFormFieldView owner;
    final DatePicker picker;

    DateSetListener(DateFormFieldView owner, DatePicker picker) {
        this.owner = owner;
        this.picker = picker;
    }

    /**
     * Stores the picked date and refreshes the field.
     *
     * @param dialog
     */
    @Override
    public void onPositive(MaterialDialog dialog) {
        // DatePicker months are zero-based like Calendar's, so the value is copied without
        // adjustment.
        owner.calendar.set(Calendar.YEAR, picker.getYear());
        owner.calendar.set(Calendar.MONTH, picker.getMonth());
        owner.calendar.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
        // Refreshes the text only after all three fields are set.
        owner.refreshDisplay(owner);
    }
}
