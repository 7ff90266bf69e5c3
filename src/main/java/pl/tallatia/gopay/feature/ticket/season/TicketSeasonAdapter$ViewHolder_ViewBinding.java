/*
 * Binds the name and price TextViews of one ticket row to its ViewHolder and nulls them in unbind,
 * which may run only once per binding.
 */
package pl.tallatia.gopay.feature.ticket.season;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class TicketSeasonAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TicketSeasonAdapter.ViewHolder target;

    public TicketSeasonAdapter$ViewHolder_ViewBinding(TicketSeasonAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both ids are required, so a row layout lacking either one fails here.
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.item_ticket_season_textview_name, "field 'textViewName'", TextView.class);
        target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.item_ticket_season_textview_price, "field 'textViewPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        TicketSeasonAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewName = null;
        target.textViewPrice = null;
    }
}
