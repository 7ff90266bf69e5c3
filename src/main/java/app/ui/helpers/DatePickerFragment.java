/*
 * Shows a custom month and year picker in an AlertDialog and reports the choice to a
 * DatePickerDialog.OnDateSetListener. The listener must be registered through setOnDateSetListener
 * before OK is tapped. It receives a null view, the chosen year, a zero-based month and a day of
 * 0, and nothing is reported if no listener is set. Cancel only cancels the dialog.
 */
package app.ui.helpers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import pl.tallatia.gopay.R;

public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener dateSetListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        Calendar calendar = Calendar.getInstance();
        View dialogView = inflater.inflate(R.layout.date_picker_dialog, null);
        NumberPicker monthPicker = (NumberPicker) dialogView.findViewById(R.id.picker_month);
        NumberPicker yearPicker = (NumberPicker) dialogView.findViewById(R.id.picker_year);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The picker shows months 1–12 while Calendar months are zero-based, so the current month
        // is shifted up by one.
        monthPicker.setValue(1 + calendar.get(Calendar.MONTH));

        int currentYear = calendar.get(Calendar.YEAR);
        // Years run from ten years before the current one up to 2099, starting at the current
        // year.
        yearPicker.setMinValue(currentYear - 10);
        yearPicker.setMaxValue(2099);
        yearPicker.setValue(currentYear);

        customBuilder.setView(dialogView);
        customBuilder.setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dateSetListener != null) {
                    // The month is shifted back to zero-based form; for example, picker value 3 is
                    // passed as 2.
                    dateSetListener.onDateSet(null, yearPicker.getValue(),
                            monthPicker.getValue() - 1, 0);
                }
            }

        });
        customBuilder.setNegativeButton(R.string.general_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requireDialog().cancel();
                    }
                });
        return customBuilder.create();
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.dateSetListener = onDateSetListener;
    }
}
