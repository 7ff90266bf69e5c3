/*
 * Connects SetPinActivity's @BindView fields to the views of its layout. ButterKnife.bind finds
 * this class by name and builds it with the activity and its root view, and unbind later drops
 * those references. Each lookup needs the view to be present and of the declared type; if it is
 * not, the quoted field name goes into the error.
 */
package pl.tallatia.gopay.feature.pin.set;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;

public class SetPinActivity_ViewBinding implements Unbinder {
    private SetPinActivity target;

    public SetPinActivity_ViewBinding(SetPinActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not a
        // Toolbar, so a layout change fails here at bind time rather than later with a null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pinEditText = Utils.findRequiredViewAsType(source, R.id.pin_edit_text, "field 'pinEditText'", EditText.class);
        target.pinFloatingTextView = Utils.findRequiredViewAsType(source, R.id.pin_floating_text_view, "field 'pinFloatingTextView'", FloatingTextView.class);
        target.repeatPinEditText = Utils.findRequiredViewAsType(source, R.id.repeat_pin_edit_text, "field 'repeatPinEditText'", EditText.class);
        target.repeatPinFloatingTextView = Utils.findRequiredViewAsType(source, R.id.repeat_pin_floating_text_view, "field 'repeatPinFloatingTextView'", FloatingTextView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", AppCompatButton.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        SetPinActivity target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of silently
        // doing nothing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.pinEditText = null;
        target.pinFloatingTextView = null;
        target.repeatPinEditText = null;
        target.repeatPinFloatingTextView = null;
        target.confirmButton = null;
        target.cancelButton = null;
    }
}
