/*
 * Fills the three view fields of TicketSeasonActivity from the given root view, failing if a
 * required id is missing or has the wrong type, and nulls them again in unbind.
 */
package pl.tallatia.gopay.feature.ticket.season;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class TicketSeasonActivity_ViewBinding implements Unbinder {
    private TicketSeasonActivity target;

    public TicketSeasonActivity_ViewBinding(TicketSeasonActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_ticket_season_progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.mLlTickets = Utils.findRequiredViewAsType(source, R.id.activity_ticket_season_ll_items, "field 'mLlTickets'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        TicketSeasonActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mLlTickets = null;
        target.mToolbar = null;
    }
}
