/*
 * Builds a form field whose text box suggests the definition's select values as the user types,
 * and maps the typed text back to the matching entry's name. createView must run first: it
 * inflates the container, picks the keyboard from the field type's ordinal, fills a FilterAdapter
 * with each select value's value string, and resizes the drop-down each time the adapter's data
 * changes. getValue, showError and clearError all use the views that createView stored.
 */
package app.formfield;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import app.model.FieldDefinition;
import app.model.SelectValue;

import java.util.ArrayList;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.AutoCompleteMatchesTextView;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;

import app.ui.filter.FilterAdapter;

public class AutoCompleteFormFieldView extends FormFieldView {

    private FloatingTextView container;
    private AutoCompleteMatchesTextView autoComplete;

    public AutoCompleteFormFieldView(Context context, FieldDefinition definition) {
        super(context, definition);
    }

    @Override
    public void clearError() {
        container.setErrorEnabled(false);

    }

    @Override
    public Object getValue() {
        // Returns the name of the first select value whose value string equals the typed text
        // exactly; partial or unmatched text gives null.
        for (SelectValue selectValue : getDefinition().getSelectValues()) {
            if (autoComplete.getText().toString().equals(selectValue.getValue())) {
                return selectValue.getName();
            }
        }

        return null;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        // Kept for any ordinal that the switch below does not list.
        int inputType = InputType.TYPE_CLASS_TEXT;
        container = (FloatingTextView) LayoutInflater.from(getContext()).inflate(R.layout.widget_autocomplete, null);
        autoComplete = (AutoCompleteMatchesTextView) container.findViewById(R.id.widget_auto_et);
        // field type ordinals 1 and 6 take numbers, 5 takes an e-mail address
        switch (getDefinition().getFieldType().ordinal()) {

            case 5:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case 1:
            case 6:
                inputType = InputType.TYPE_CLASS_NUMBER;
                break;

        }
        autoComplete.setInputType(inputType);
        container.setHint(getDefinition().getHint());
        ArrayList<SelectValue> selectValues = getDefinition().getSelectValues();
        ArrayList<String> valuesStrings = new ArrayList<>();
        for (SelectValue selectValue : selectValues) {
            valuesStrings.add(selectValue.getValue());
        }

        final FilterAdapter adapter = new FilterAdapter<>(getContext(), valuesStrings, R.string.mytickets_activation_no_matches);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                int itemHeight = 0;
                // The first row is measured with unspecified specs and its height is used for
                // every row; with no matches itemHeight stays 0, so the drop-down gets height 0.
                if (adapter.getCount() > 0) {
                    View view = adapter.getView(0, null, null);
                    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    itemHeight = view.getMeasuredHeight();
                }
                // Example: a row height of 40 with 5 matches gives 140, which is three and a half
                // rows; with 2 matches it gives 80.
                int height = (int) (adapter.getCount() > 3 ? itemHeight * 3.5 : itemHeight * adapter.getCount());
                autoComplete.setDropDownHeight(height);
            }
        });
        autoComplete.setMatchesMessageResId(R.string.mytickets_activation_no_matches);
        // Suggestions start after a single typed character.
        autoComplete.setThreshold(1);
        autoComplete.setAdapter(adapter);
        return container;
    }

    @Override
    public void showError(String message) {
        container.setErrorEnabled(true);
        container.setError(message);

    }

}
