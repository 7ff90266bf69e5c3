/*
 * Fills the six LinearLayout fields of TicketSelectFragment.ViewHolder from the fragment's root
 * view: the four option rows and the time and type sections. It nulls them all again in unbind.
 */
package pl.tallatia.gopay.feature.ticket.select.presentation;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class TicketSelectFragment$ViewHolder_ViewBinding implements Unbinder {
    private TicketSelectFragment.ViewHolder target;

    public TicketSelectFragment$ViewHolder_ViewBinding(TicketSelectFragment.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a layout lacking one of these ids fails before the fragment
        // can attach its click listeners.
        target.mItemTimeSeason = Utils.findRequiredViewAsType(source, R.id.fragment_choose_ticket_ll_time_season, "field 'mItemTimeSeason'", LinearLayout.class);
        target.mItemTimeSingle = Utils.findRequiredViewAsType(source, R.id.fragment_choose_ticket_ll_time_single, "field 'mItemTimeSingle'", LinearLayout.class);
        target.mItemTypeNormal = Utils.findRequiredViewAsType(source, R.id.fragment_choose_ticket_ll_type_normal, "field 'mItemTypeNormal'", LinearLayout.class);
        target.mItemTypeDiscount = Utils.findRequiredViewAsType(source, R.id.fragment_choose_ticket_ll_type_discount, "field 'mItemTypeDiscount'", LinearLayout.class);
        target.mLlTime = Utils.findRequiredViewAsType(source, R.id.fragment_choose_ticket_ll_time, "field 'mLlTime'", LinearLayout.class);
        target.mLlType = Utils.findRequiredViewAsType(source, R.id.fragment_choose_ticket_ll_type, "field 'mLlType'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TicketSelectFragment.ViewHolder target = this.target;
        // Only one unbind is allowed per binding; the target reference is dropped before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemTimeSeason = null;
        target.mItemTimeSingle = null;
        target.mItemTypeNormal = null;
        target.mItemTypeDiscount = null;
        target.mLlTime = null;
        target.mLlType = null;
    }
}
