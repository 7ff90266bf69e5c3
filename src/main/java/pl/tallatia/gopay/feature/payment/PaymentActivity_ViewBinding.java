/*
 * Sets and clears the seven view fields of PaymentActivity. The constructor looks up each id under
 * the source view, checks its type and assigns it to the matching field on the target. unbind
 * later sets every one of those fields back to null and drops the target.
 */
package pl.tallatia.gopay.feature.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

/** The type Payment activity view binding. */
public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * Instantiates a new Payment activity view binding.
   *
   * @param target the target
   * @param source the source
   */
  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing under source
    // or the view is not of the given class, so the layout must keep all seven ids with these
    // types.
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.payment_tv_amount, "field 'amountTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.payment_tv_desc, "field 'descTextView'", TextView.class);
    target.mpmContainer = Utils.findRequiredViewAsType(source, R.id.payment_ll_mp, "field 'mpmContainer'", LinearLayout.class);
    target.cofContainer = Utils.findRequiredViewAsType(source, R.id.payment_ll_cof, "field 'cofContainer'", LinearLayout.class);
    target.p24Container = Utils.findRequiredViewAsType(source, R.id.payment_ll_p24, "field 'p24Container'", LinearLayout.class);
    target.blikContainer = Utils.findRequiredViewAsType(source, R.id.payment_ll_blik, "field 'blikContainer'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the null check above reject any second unbind call.
    this.target = null;

    target.amountTextView = null;
    target.descTextView = null;
    target.mpmContainer = null;
    target.cofContainer = null;
    target.p24Container = null;
    target.blikContainer = null;
    target.toolbar = null;
  }
}
