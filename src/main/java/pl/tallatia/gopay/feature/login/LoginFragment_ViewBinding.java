/*
 * Connects the six view fields LoginFragment uses to the views of its inflated layout and clears
 * them again on unbind. LoginPresenter reads several of these fields directly, so they must be set
 * before any presenter callback runs.
 */
package pl.tallatia.gopay.feature.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is absent or the view is
    // not of the given class. A constructor that returns therefore leaves no field null.
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.login_et_phone_number, "field 'phoneNumberEditText'", EditText.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.login_til_phone_number, "field 'phoneNumberTextView'", FloatingTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.login_pb_splash, "field 'progressBar'", ProgressBar.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.login_b_next, "field 'nextButton'", Button.class);
    target.phoneNumberHintInfo = Utils.findRequiredViewAsType(source, R.id.login_tv_phone_format_info, "field 'phoneNumberHintInfo'", TextView.class);
    target.regulationCheckBox = Utils.findRequiredViewAsType(source, R.id.login_ch_regulations, "field 'regulationCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws. The target reference is cleared first, and then each view field is
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEditText = null;
    target.phoneNumberTextView = null;
    target.progressBar = null;
    target.nextButton = null;
    target.phoneNumberHintInfo = null;
    target.regulationCheckBox = null;
  }
}
