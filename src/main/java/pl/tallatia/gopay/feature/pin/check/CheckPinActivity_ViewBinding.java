/*
 * Connects CheckPinActivity's @BindView fields to views in the inflated layout and clears them
 * again; ButterKnife.bind in onCreate leads here. Each lookup throws with a message naming the
 * field if the id is missing or the view has another type. A layout change therefore fails at bind
 * time rather than as a later null.
 */
package pl.tallatia.gopay.feature.pin.check;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.CircleProgressLayout;
import pl.tallatia.gopay.core.utils.widgets.PinInputLayout;

public class CheckPinActivity_ViewBinding implements Unbinder {
  private CheckPinActivity target;

  public CheckPinActivity_ViewBinding(CheckPinActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pinInputLayout = Utils.findRequiredViewAsType(source, R.id.pin_input_layout, "field 'pinInputLayout'", PinInputLayout.class);
    target.circleProgressLayout = Utils.findRequiredViewAsType(source, R.id.counter_layout, "field 'circleProgressLayout'", CircleProgressLayout.class);
    target.forgotPinTextView = Utils.findRequiredViewAsType(source, R.id.forgot_pin_text_view, "field 'forgotPinTextView'", TextView.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'okButton'", AppCompatButton.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    CheckPinActivity target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object itself lives on.
    target.toolbar = null;
    target.pinInputLayout = null;
    target.circleProgressLayout = null;
    target.forgotPinTextView = null;
    target.okButton = null;
    target.cancelButton = null;
  }
}
