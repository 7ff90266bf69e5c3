/*
 * Binds the six views of a to-be-activated row, which uses the active-row ids, to the adapter's
 * fields, and throws if a required view is missing. unbind sets the fields and the target to null.
 * A second unbind throws IllegalStateException, since the target has already been cleared.
 */
package pl.tallatia.gopay.feature.ticket.my.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class MyTicketToBeActivatedAdapter_ViewBinding implements Unbinder {
  private MyTicketToBeActivatedAdapter target;

  public MyTicketToBeActivatedAdapter_ViewBinding(MyTicketToBeActivatedAdapter target,
      View source) {
    this.target = target;

    // The quoted field name is used in the exception message if the id is missing from the row.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.item_mytickets_active_textview_name, "field 'textViewName'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.item_mytickets_active_textview_bought, "field 'textViewDate'", TextView.class);
    target.textViewCity = Utils.findRequiredViewAsType(source, R.id.item_mytickets_active_textview_city, "field 'textViewCity'", TextView.class);
    target.textViewUseIt = Utils.findRequiredViewAsType(source, R.id.item_mytickets_active_textview_useit, "field 'textViewUseIt'", TextView.class);
    target.layoutActive = Utils.findRequiredViewAsType(source, R.id.item_mytickets_active_ll_actions_active, "field 'layoutActive'", LinearLayout.class);
    target.textViewType = Utils.findRequiredViewAsType(source, R.id.item_mytickets_active_textview_type, "field 'textViewType'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTicketToBeActivatedAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewDate = null;
    target.textViewCity = null;
    target.textViewUseIt = null;
    target.layoutActive = null;
    target.textViewType = null;
  }
}
