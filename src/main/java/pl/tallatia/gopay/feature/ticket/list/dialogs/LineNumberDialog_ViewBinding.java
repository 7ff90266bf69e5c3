/*
 * Binds LineNumberDialog's content container from the inflated dialog view and sets it back to
 * null on unbind. The constructor also requires the line-number input and its floating wrapper to
 * be present in that view with the right types. A second unbind throws IllegalStateException,
 * because the target is cleared first.
 */
package pl.tallatia.gopay.feature.ticket.list.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import java.util.Objects;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;

public class LineNumberDialog_ViewBinding implements Unbinder {
  private LineNumberDialog target;

  public LineNumberDialog_ViewBinding(LineNumberDialog target, View source) {
    this.target = target;

    // these views are only looked up so that a missing one fails the binding
    EditText lineNumberEditText = Utils.findRequiredViewAsType(source, R.id.line_number_edit_text, "field 'lineNumberEditText'", EditText.class);
    // A null dialog fails here with NullPointerException, before the remaining lookups run.
    Objects.requireNonNull(target);
    FloatingTextView floatingTextView = Utils.findRequiredViewAsType(source, R.id.line_number_floating_text_view, "field 'floatingTextView'", FloatingTextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LineNumberDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.linearLayout = null;
  }
}
