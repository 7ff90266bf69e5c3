/*
 * Fills PinPreviewActivity's bound view fields from the layout when ButterKnife.bind runs and
 * nulls them on unbind. A missing id or wrong view type throws at bind time with a message naming
 * the field. pinEditText is therefore never null when loadPin runs in onCreate.
 */
package pl.tallatia.gopay.feature.pin.preview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class PinPreviewActivity_ViewBinding implements Unbinder {
  private PinPreviewActivity target;

  public PinPreviewActivity_ViewBinding(PinPreviewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editPinImageButton = Utils.findRequiredViewAsType(source, R.id.edit_pin_image_button, "field 'editPinImageButton'", ImageButton.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'okButton'", AppCompatButton.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", AppCompatButton.class);
    target.pinEditText = Utils.findRequiredViewAsType(source, R.id.pin_edit_text, "field 'pinEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    PinPreviewActivity target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editPinImageButton = null;
    target.okButton = null;
    target.cancelButton = null;
    target.pinEditText = null;
  }
}
