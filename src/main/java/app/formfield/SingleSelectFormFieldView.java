/*
 * Lets the user pick one of the definition's select values from a list dialog, shows its value
 * string and reports the picked entry's name. The constructor copies the values into items in
 * select-value order, so a position in the dialog is also an index into getSelectValues.
 * createView sets up a read-only text box that opens the dialog when tapped. A tapped item goes
 * through SingleSelectBinder to onItemSelected, which stores the index and updates the text.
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

public class SingleSelectFormFieldView extends FormFieldView {

    private FloatingTextView container;
    private EditText editText;
    /**
     * Stays null until an item is picked; until then getValue returns an empty string rather than
     * null.
     */
    private Integer selectedIndex = null;
    private ArrayList<String> valueNames = new ArrayList<>();
    private CharSequence[] items;

    SingleSelectFormFieldView(Context context, FieldDefinition definition) {
        super(context, definition);
        for (SelectValue selectValue : getDefinition().getSelectValues()) {
            valueNames.add(selectValue.getValue());
        }
        items = valueNames.toArray(new CharSequence[valueNames.size()]);
    }

    @Override
    public void clearError() {
        container.setErrorEnabled(false);
    }

    @Override
    public Object getValue() {
        // Example: picking position 2 returns the name of the third select value, which is read
        // from the definition on each call.
        return selectedIndex != null ? getDefinition().getSelectValues().get(selectedIndex).getName() : "";
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        container = (FloatingTextView) LayoutInflater.from(getContext()).inflate(R.layout.widget_edittext, null);
        editText = (EditText) container.findViewById(R.id.widget_et_et);
        editText.setClickable(true);
        container.setHint(getDefinition().getTitle());
        // TYPE_NULL together with no focus keeps the keyboard away, so the value can only come
        // from the dialog.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);

        editText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                showDialog(SingleSelectFormFieldView.this);
            }
        });
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select, 0);
        return container;
    }

    static void showDialog(SingleSelectFormFieldView singleSelect) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(singleSelect.getContext());
        dialog.title(singleSelect.getDefinition().getHint());
        dialog.items(singleSelect.items);
        dialog.itemsCallback(new SingleSelectBinder(singleSelect));
        // The dialog has no buttons, because tapping an item is what triggers the callback.
        dialog.show();
    }

    public void onItemSelected(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        selectedIndex = which;
        editText.setText(valueNames.get(selectedIndex));

    }

    @Override
    public void showError(String message) {
        container.setErrorEnabled(true);
        container.setError(message);
    }
}
