/*
 * Looks up the six views of an active-ticket row by id and stores them in the adapter's fields;
 * Utils.findRequiredViewAsType throws if a required view is missing. unbind sets those fields and
 * its own target reference to null. Each instance can be unbound only once: a second call throws
 * IllegalStateException because the target is already null.
 */
package pl.tallatia.gopay.feature.ticket.my.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class MyTicketActiveAdapter_ViewBinding implements Unbinder {
  private MyTicketActiveAdapter target;

  public MyTicketActiveAdapter_ViewBinding(MyTicketActiveAdapter target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the id cannot be found.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.item_mytickets_active_textview_name, "field 'textViewName'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.item_mytickets_active_textview_bought, "field 'textViewDate'", TextView.class);
    target.textViewCity = Utils.findRequiredViewAsType(source, R.id.item_mytickets_active_textview_city, "field 'textViewCity'", TextView.class);
    target.textViewUseIt = Utils.findRequiredViewAsType(source, R.id.item_mytickets_active_textview_useit, "field 'textViewUseIt'", TextView.class);
    target.layoutActive = Utils.findRequiredViewAsType(source, R.id.item_mytickets_active_ll_actions_active, "field 'layoutActive'", LinearLayout.class);
    target.textViewType = Utils.findRequiredViewAsType(source, R.id.item_mytickets_active_textview_type, "field 'textViewType'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTicketActiveAdapter target = this.target;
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
