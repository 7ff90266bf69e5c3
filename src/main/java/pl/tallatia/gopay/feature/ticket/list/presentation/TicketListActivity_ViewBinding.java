/*
 * Connects the ticket list activity's view fields to views in its layout and later disconnects
 * them. The constructor looks up each id in the source view with the expected type and stores the
 * result in the activity's package-visible fields. unbind sets those fields to null, together with
 * its own target. One binding can be undone only once; a second unbind throws
 * IllegalStateException.
 */
package pl.tallatia.gopay.feature.ticket.list.presentation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class TicketListActivity_ViewBinding implements Unbinder {
    private TicketListActivity target;

    public TicketListActivity_ViewBinding(TicketListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails instead of returning null when the id is missing, and the
        // quoted name labels that failure.
        target.content = Utils.findRequiredViewAsType(source, R.id.activity_ticket_list_content, "field 'content'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_ticket_list_progressbar, "field 'progressBar'", ProgressBar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_ticket_list_listview_tickets, "field 'mListView'", ListView.class);
        target.mTextViewPrice = Utils.findRequiredViewAsType(source, R.id.activity_ticket_list_textview_price, "field 'mTextViewPrice'", TextView.class);
        target.buyButton = Utils.findRequiredViewAsType(source, R.id.activity_ticket_list_button_buy, "field 'buyButton'", Button.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mToolbar'", Toolbar.class);
        target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.activity_ticket_list_ll_info, "field 'mLlInfo'", LinearLayout.class);
        target.infoExitImageView = Utils.findRequiredViewAsType(source, R.id.activity_ticket_list_imageview_exit, "field 'infoExitImageView'", ImageView.class);
        LinearLayout llParentTickets = Utils.findRequiredViewAsType(source, R.id.activity_ticket_list_ll_tickets, "field 'llParentTickets'", LinearLayout.class);
        target.recyclerTickets = Utils.findRequiredViewAsType(source, R.id.activity_ticket_list_recycler_tickets, "field 'recyclerTickets'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TicketListActivity target = this.target;
        // Reads and checks the target before clearing it, so a repeated unbind fails at once
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks this binding as used, before the view fields are
        // released.
        this.target = null;

        target.content = null;
        target.progressBar = null;
        target.mListView = null;
        target.mTextViewPrice = null;
        target.buyButton = null;
        target.mToolbar = null;
        target.mLlInfo = null;
        target.infoExitImageView = null;
        target.recyclerTickets = null;
    }
}
