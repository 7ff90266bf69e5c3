package app.formfield;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.model.FieldDefinition;
import app.model.SelectValue;

import java.util.ArrayList;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;

import app.voucher.ui.DebouncedClickListener;

/**
 * The value is the names of the selected options, while the field shows their values.
 */
public class MultiSelectFormFieldView extends FormFieldView<String[]> {

    private FloatingTextView container;
    private EditText editText;
    private Integer[] selectedIndices = null;
    private ArrayList<String> labelNames = new ArrayList<>();
    private ArrayList<String> valueNames = new ArrayList<>();
    private CharSequence[] items;

    MultiSelectFormFieldView(Context context, FieldDefinition definition) {
        super(context, definition);
        // Names and values go into parallel lists, so an index from the dialog addresses both.
        for (SelectValue selectValue : getDefinition().getSelectValues()) {
            labelNames.add(selectValue.getName());
            valueNames.add(selectValue.getValue());
        }
        // Built once here, so later changes to the definition's select values are not reflected in
        // the dialog.
        items = valueNames.toArray(new CharSequence[valueNames.size()]);
    }

    @Override
    public void clearError() {
        container.R(false);
    }

    @Override
    public String[] getValue() {
        // Null until a choice is confirmed; confirming with nothing selected gives an empty array.
        if (selectedIndices != null) {
            String[] selected = new String[selectedIndices.length];
            for (int i = 0; i < selectedIndices.length; i++) {
                selected[i] = labelNames.get(selectedIndices[i]);
            }
            return selected;
        } else {
            return null;
        }

    }

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        container = (FloatingTextView) LayoutInflater.from(getContext()).inflate(R.layout.widget_edittext, null);
        editText = (EditText) container.findViewById(R.id.widget_et_et);
        editText.setClickable(true);
        // The field label is the title, while the dialog heading uses the hint.
        container.V(getDefinition().getTitle());
        editText.setFocusable(false);
        editText.setInputType(0);

        editText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                showChoiceDialog(MultiSelectFormFieldView.this);
            }
        });
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select, 0);
        return container;
    }

    static void showChoiceDialog(MultiSelectFormFieldView multiSelect) {
        d.a.a.g_2.a dialog = new d.a.a.g_2.a(multiSelect.getContext());
        dialog.G(multiSelect.getDefinition().getHint());
        dialog.m(multiSelect.items);
        // The previous selection is passed back, so reopening keeps it.
        dialog.o(multiSelect.selectedIndices, new MultiSelectBinder(multiSelect));
        dialog.A(R.string.general_approved);
        dialog.q(R.string.general_cancel).D();
    }

    public boolean onMultiChoice(d.a.a.g_2 dialog, Integer[] selected, CharSequence[] value) {
        selectedIndices = selected;
        StringBuilder text = new StringBuilder();
        // Values are joined with ", "; for options A, B and C, indices 0 and 2 show "A, C".
        for (int i = 0; i < selectedIndices.length; i++) {
            text.append(valueNames.get(selectedIndices[i]));
            if (i < selectedIndices.length - 1) {
                text.append(", ");
            }
        }
        editText.setText(text.toString());
        return true;
    }

    @Override
    public void showError(String message) {
        container.R(true);
        container.Q(message);
    }
}
