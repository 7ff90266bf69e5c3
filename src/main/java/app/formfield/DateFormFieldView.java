/*
 * Shows a read-only text box that opens a date picker dialog when tapped and then displays the
 * picked date as dd/MM/yyyy. Each tap builds a MaterialDialog around a fresh DatePicker. Its OK
 * button hands the picker to DateSetListener, which writes the date into the package-visible
 * calendar field and calls refreshDisplay. getValue returns the displayed text, so it holds no
 * date until one has been confirmed.
 */
package app.formfield;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import app.model.FieldDefinition;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;

import app.voucher.ui.DebouncedClickListener;

/**
 * Date Form Field View.
 */
public class DateFormFieldView extends FormFieldView {

    private FloatingTextView container;
    private EditText editText;
    /**
     * Package-visible so that DateSetListener can write the picked date; it starts at the current
     * date and time.
     */
    GregorianCalendar calendar = new GregorianCalendar();

    DateFormFieldView(Context context, FieldDefinition definition) {
        super(context, definition);
    }

    @Override
    public void clearError() {
        container.setErrorEnabled(false);
    }

    @Override
    public Object getValue() {
        // Returns the shown dd/MM/yyyy text, not the calendar, so before any pick it is whatever
        // text the box started with.
        return editText.getText().toString();
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        container = (FloatingTextView) LayoutInflater.from(getContext()).inflate(R.layout.widget_edittext, null);
        editText = (EditText) container.findViewById(R.id.widget_et_et);
        editText.setClickable(true);
        // Turning off focus and using TYPE_NULL keeps the keyboard away, so the date can only come
        // from the dialog.
        editText.setFocusable(false);
        editText.setInputType(InputType.TYPE_NULL);

        container.setHint(getDefinition().getHint());
        editText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // A new picker is inflated on each tap, so it does not keep the previous choice.
                @SuppressLint("InflateParams")
                DatePicker picker = (DatePicker) LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_picker, null);
                // The earliest selectable day is today, so past days cannot be picked.
                picker.setMinDate(System.currentTimeMillis() - 1000);
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
                dialog.title(getDefinition().getTitle());
                dialog.customView(picker, true);
                dialog.positiveText(R.string.general_ok);
                MaterialDialog.Builder builder = dialog.negativeText(R.string.general_cancel);
                // Only the positive button is handled here; Cancel closes the dialog and leaves
                // the calendar unchanged.
                builder.callback(new DateSetListener(DateFormFieldView.this, picker));
                builder.show();
            }
        });
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select, 0);
        return container;
    }

    @Override
    public void showError(String message) {
        container.setErrorEnabled(true);
        container.setError(message);
    }

    /**
     * Shows the selected date as dd/MM/yyyy.
     *
     * @param dateFormField field whose date is shown
     */
    static void refreshDisplay(DateFormFieldView dateFormField) {
        // Example: day 5 with month index 0 produces "05/01/" followed by the four-digit year.
        StringBuilder time = new StringBuilder();
        if (dateFormField.calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            time.append("0");
        }
        time.append(dateFormField.calendar.get(Calendar.DAY_OF_MONTH)).append("/");
        // Calendar.MONTH counts from 0, so 1 is added first, and a month below 10 then gets a
        // leading zero.
        if (dateFormField.calendar.get(Calendar.MONTH) + 1 < 10) {
            time.append("0");
        }
        time.append(
                dateFormField.calendar.get(Calendar.MONTH) + 1).append("/").append(
                dateFormField.calendar.get(Calendar.YEAR));
        dateFormField.editText.setText(time.toString());
    }
}
