/*
 * Binds the single name TextView of a used-ticket row to the adapter and throws if it is missing.
 * unbind sets it to null, and a second unbind throws IllegalStateException.
 */
package pl.tallatia.gopay.feature.ticket.my.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class MyTicketUsedAdapter_ViewBinding implements Unbinder {
  private MyTicketUsedAdapter target;

  public MyTicketUsedAdapter_ViewBinding(MyTicketUsedAdapter target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.item_mytickets_used_textview_name, "field 'textViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTicketUsedAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
  }
}
