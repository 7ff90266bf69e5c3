/*
 * Fills the view fields of a ticket row holder from an inflated row view and clears them later.
 * Each of the seven fields is looked up by id with its expected type, so a row layout missing any
 * of them fails when the holder is built. unbind works once: it sets the holder reference and all
 * seven fields to null. A repeated call throws IllegalStateException.
 */
package pl.tallatia.gopay.feature.ticket.list.presentation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class TicketListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TicketListAdapter.ViewHolder holder;

    public TicketListAdapter$ViewHolder_ViewBinding(TicketListAdapter.ViewHolder holder, View view) {
        this.holder = holder;

        // A missing id or a view of the wrong type fails here instead of leaving the field null.
        holder.checkBox = Utils.findRequiredViewAsType(view, R.id.item_ticket_list_checkbox, "field 'checkBox'", CheckBox.class);
        holder.textViewPrice = Utils.findRequiredViewAsType(view, R.id.item_ticket_list_textview_price, "field 'textViewPrice'", TextView.class);
        holder.textViewCount = Utils.findRequiredViewAsType(view, R.id.item_ticket_list_textview_count, "field 'textViewCount'", TextView.class);
        holder.buttonMinus = Utils.findRequiredViewAsType(view, R.id.item_ticket_list_button_minus, "field 'buttonMinus'", ImageButton.class);
        holder.buttonPlus = Utils.findRequiredViewAsType(view, R.id.item_ticket_list_button_plus, "field 'buttonPlus'", ImageButton.class);
        holder.layoutBase = Utils.findRequiredViewAsType(view, R.id.item_ticket_list_rl_item, "field 'layoutBase'", RelativeLayout.class);
        holder.layoutMore = Utils.findRequiredViewAsType(view, R.id.item_ticket_list_ll_more, "field 'layoutMore'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TicketListAdapter.ViewHolder holder = this.holder;
        // Catches a second unbind before it touches the fields.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped first so the binding counts as used even while its fields are being cleared.
        this.holder = null;

        holder.checkBox = null;
        holder.textViewPrice = null;
        holder.textViewCount = null;
        holder.buttonMinus = null;
        holder.buttonPlus = null;
        holder.layoutBase = null;
        holder.layoutMore = null;
    }
}
