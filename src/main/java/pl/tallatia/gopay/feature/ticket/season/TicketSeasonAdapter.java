/*
 * Builds one clickable row per ticket straight into a given LinearLayout, all inside the
 * constructor, so creating the object is enough to fill the list. Each row shows the ticket's
 * description and formatted price, carries its list index as a string tag and reports clicks
 * through TicketItemClickListener. An empty ticket list leaves the container empty.
 */
package pl.tallatia.gopay.feature.ticket.season;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;

import app.ui.helpers.AppHelper;
import app.model.Ticket;

import java.util.List;

import pl.tallatia.gopay.R;

@SuppressWarnings("ALL")
class TicketSeasonAdapter {

    /**
     * Declares no methods; TicketItemClickListener casts the listener to TicketSeasonActivity to
     * reach onTicketSelected.
     */
    public interface ItemSelectionListener {

    }

    private Context context;

    final ItemSelectionListener selectionListener;

    private List<Ticket> tickets;

    private LinearLayout container;

    static class ViewHolder {

        @BindView(R.id.item_ticket_season_textview_name)
        TextView textViewName;

        @BindView(R.id.item_ticket_season_textview_price)
        TextView textViewPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    TicketSeasonAdapter(Context context, ItemSelectionListener selectionListener, List<Ticket> tickets, LinearLayout container) {
        super();
        this.context = context;
        this.selectionListener = selectionListener;
        this.tickets = tickets;
        this.container = container;
        // Earlier rows are cleared first, so a repeated load does not append a second copy of the
        // list.
        this.container.removeAllViewsInLayout();
        for (int i = 0; i < this.tickets.size(); i++) {
            Ticket ticket = this.tickets.get(i);
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the row joins the container a few steps later.
            View vi = inflater.inflate(R.layout.item_ticket_season, null);
            ViewHolder holder = new ViewHolder(vi);
            holder.textViewName.setText(ticket.getDescription());
            holder.textViewPrice.setText(AppHelper.formatAmount(ticket.getPrice()));
            // The tag holds the item's position in the ticket list
            vi.setTag(String.valueOf(i));
            vi.setOnClickListener(new TicketItemClickListener(this, vi));
            this.container.addView(vi);
            // Runs after addView, so the ripple wrapper can take the row's place inside the
            // container.
            MaterialRippleLayout.RippleBuilder builder = new MaterialRippleLayout.RippleBuilder(vi);
            int color = this.context.getResources().getColor(R.color.go_text_green);
            builder.rippleColor(color);
            builder.rippleAlpha(0.1f);
            builder.rippleOverlay(true);
            builder.create();
        }
    }
}
