/*
 * Binds the two value TextViews of TicketDetailsItemAdapter from one row view and clears them on
 * unbind. The adapter binds once per row, so a new binder is made each time and the fields end up
 * pointing at the latest row.
 */
package pl.tallatia.gopay.feature.ticket.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class TicketDetailsItemAdapter_ViewBinding implements Unbinder {

    private TicketDetailsItemAdapter target;

    public TicketDetailsItemAdapter_ViewBinding(TicketDetailsItemAdapter target, View view) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or holds a view of another class.
        target.textViewName = Utils.findRequiredViewAsType(view, R.id.item_ticket_details_textview_name, "field 'textViewName'", TextView.class);
        target.textViewValue = Utils.findRequiredViewAsType(view, R.id.item_ticket_details_textview_value, "field 'textViewValue'", TextView.class);
    }

    @Override public void unbind() {
        TicketDetailsItemAdapter target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewName = null;
        target.textViewValue = null;
    }
}
