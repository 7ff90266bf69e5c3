/*
 * Shows a check box whose label is the definition's title parsed as HTML with tappable links, and
 * reports its state as the string "true" or "false". createView must run before the other methods,
 * since they use the container and check box that it stores.
 */
package app.formfield;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import app.model.FieldDefinition;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;

public class CheckBoxFormFieldView extends FormFieldView {
    private FloatingTextView container;
    private CheckBox checkBox;


    CheckBoxFormFieldView(Context context, FieldDefinition definition) {
        super(context, definition);
    }

    @Override
    public void clearError() {
        container.setErrorEnabled(false);
    }

    @Override
    public Object getValue() {
        // Returns strings rather than a Boolean, so callers always receive text.
        return checkBox.isChecked() ? "true" : "false";
    }

    @Override
    public View createView() {
        container = (FloatingTextView) LayoutInflater.from(getContext()).inflate(R.layout.widget_checkbox, null);
        checkBox = (CheckBox) container.findViewById(R.id.widget_et_checkbox);
        checkBox.setText(Html.fromHtml(getDefinition().getTitle()));
        // LinkMovementMethod is what lets links inside the HTML title respond to taps.
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
        // Only the check box, and not the container around it, takes clicks and focus.
        container.setClickable(false);
        container.setFocusable(false);
        return container;
    }

    @Override
    public void showError(String message) {
        container.setErrorEnabled(true);
        container.setError(message);
    }
}
