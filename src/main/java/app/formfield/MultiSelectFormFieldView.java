/*
 * Lets the user pick several of the definition's select values from a dialog, shows their value
 * strings joined by commas, and reports the names of the picked entries. The constructor builds
 * two parallel lists, names and values, with the same index for each entry. The dialog lists the
 * values, and the indices it returns are looked up in both lists. createView must run before any
 * tap or onMultiChoice call, because they write into the text box it stores.
 */
package app.formfield;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.model.FieldDefinition;

import com.afollestad.materialdialogs.MaterialDialog;
import app.model.SelectValue;

import java.util.ArrayList;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;

import app.voucher.ui.DebouncedClickListener;

public class MultiSelectFormFieldView extends FormFieldView<String[]> {

    private FloatingTextView container;
    private EditText editText;
    /**
     * Stays null until the first selection arrives, and is passed back to the dialog so that
     * earlier choices show as checked.
     */
    private Integer[] selectedIndices = null;
    /**
     * labelNames and valueNames are parallel lists: index i of each comes from the same select
     * value.
     */
    private ArrayList<String> labelNames = new ArrayList<>();
    private ArrayList<String> valueNames = new ArrayList<>();
    private CharSequence[] items;

    MultiSelectFormFieldView(Context context, FieldDefinition definition) {
        super(context, definition);
        for (SelectValue selectValue : getDefinition().getSelectValues()) {
            labelNames.add(selectValue.getName());
            valueNames.add(selectValue.getValue());
        }
        items = valueNames.toArray(new CharSequence[valueNames.size()]);
    }

    @Override
    public void clearError() {
        container.setErrorEnabled(false);
    }

    @Override
    public String[] getValue() {
        // Null means no selection has arrived yet; an empty selection gives an empty array
        // instead.
        if (selectedIndices != null) {
            String[] selected = new String[selectedIndices.length];
            for (int i = 0; i < selectedIndices.length; i++) {
                // Example: with select values (name "a", value "Alpha") and (name "b", value
                // "Beta"), indices [1] give ["b"].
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
        container.setHint(getDefinition().getTitle());
        editText.setFocusable(false);
        editText.setInputType(InputType.TYPE_NULL);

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
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(multiSelect.getContext());
        dialog.title(multiSelect.getDefinition().getHint());
        dialog.items(multiSelect.items);
        dialog.itemsCallbackMultiChoice(multiSelect.selectedIndices, new MultiSelectBinder(multiSelect));
        dialog.positiveText(R.string.general_approved);
        dialog.negativeText(R.string.general_cancel).show();
    }

    public boolean onMultiChoice(MaterialDialog dialog, Integer[] selected, CharSequence[] value) {
        selectedIndices = selected;
        StringBuilder text = new StringBuilder();
        // With the same values, indices [0, 1] produce the text "Alpha, Beta"; no comma is added
        // after the last item.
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
        container.setErrorEnabled(true);
        container.setError(message);
    }
}
