/*
 * A plain text box whose keyboard type depends on the field type's ordinal. For the email type,
 * getValue returns the typed text with its spaces removed. For the zipcode type, a
 * CodeInputWatcher is built around the box. createView must run before the other methods, since
 * they use the views it stores.
 */
package app.formfield;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.model.FieldDefinition;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;

import app.ui.watcher.CodeInputWatcher;

public class TextFormFieldView extends FormFieldView {

    private FloatingTextView container;
    private EditText editText;

    TextFormFieldView(Context context, FieldDefinition definition) {
        super(context, definition);
    }

    @Override
    public void clearError() {
        container.setErrorEnabled(false);
    }

    @Override
    public Object getValue() {
        return getDefinition().getFieldType() == FieldDefinition.FieldType.email ? editText.getText().toString().replace(" ", "") : editText.getText().toString();
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        // Any ordinal not listed in the switch below keeps plain text input.
        int inputType = InputType.TYPE_CLASS_TEXT;
        container = (FloatingTextView) LayoutInflater.from(getContext()).inflate(R.layout.widget_edittext, null);
        editText = (EditText) container.findViewById(R.id.widget_et_et);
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
        editText.setInputType(inputType);
        container.setHint(getDefinition().getHint());
        if (getDefinition().getFieldType() == FieldDefinition.FieldType.zipcode) {
            // The watcher is not kept in a field; this line only calls its constructor with the
            // text box.
            new CodeInputWatcher(editText);
        }
        return container;
    }

    @Override
    public void showError(String message) {
        container.setErrorEnabled(true);
        container.setError(message);

    }

}
