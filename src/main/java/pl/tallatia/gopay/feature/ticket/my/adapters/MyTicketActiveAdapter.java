/*
 * Fills a LinearLayout with one inflated row per active ticket, after removing whatever the
 * container held. ButterKnife binds each row to this object's view fields, so those fields point
 * at the row being built until the next pass overwrites them. AppHelper.isVoucherValid, given the
 * stored remaining seconds, picks the row's look and clicks: a valid ticket shows the action
 * layout and gets a MyTicketActiveClickListener, and any other ticket shows the use-it button with
 * its own listener plus a different row listener. Every listener receives this adapter and the row
 * index.
 */
package pl.tallatia.gopay.feature.ticket.my.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;

import app.ui.helpers.AppHelper;
import app.model.MyTicket;
import app.cache.PrefsStore;
import app.ticket.callbacks.ResultCallback;

import java.util.ArrayList;

import pl.tallatia.gopay.R;

public class MyTicketActiveAdapter
{
    private final LinearLayout container;
    private final ArrayList<MyTicket> tickets;
    private final Context context;
    @BindView(R.id.item_mytickets_active_textview_name)
    TextView textViewName;
    @BindView(R.id.item_mytickets_active_textview_bought)
    TextView textViewDate;
    @BindView(R.id.item_mytickets_active_textview_city)
    TextView textViewCity;
    @BindView(R.id.item_mytickets_active_textview_useit)
    TextView textViewUseIt;
    @BindView(R.id.item_mytickets_active_ll_actions_active)
    LinearLayout layoutActive;
    @BindView(R.id.item_mytickets_active_textview_type)
    TextView textViewType;
    /**
     * Package-private, so the click listeners in this package can read it;
     * MyTicketActiveClickListener casts it to MyTicketFragment.
     */
    final ResultCallback listener;
    /**
     * The row being built, reassigned on each pass of the loop.
     */
    private View itemView;

    public MyTicketActiveAdapter(Context context, ResultCallback listener,  ArrayList<MyTicket> tickets, LinearLayout container) {
        this.context = context;
        this.listener = listener;
        this.tickets = tickets;
        this.container = container;
        this.container.removeAllViews();

        // With a null context no rows are built, so the container is left empty.
        if (context != null) {
            for (int i = 0; i < this.tickets.size(); i++) {
                MyTicket item = this.tickets.get(i);
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    // Inflated with a null parent, so the row joins the container only through the
                    // addView below.
                    itemView = inflater.inflate(R.layout.item_mytickets_active, null);
                    ButterKnife.bind(this, itemView);
                }

                // A purchase date of 0 is shown as "-".
                String dateString = "-";
                long dateInMillis = item.getDateBuy();
                if (dateInMillis != 0) {
                    dateString = AppHelper.formatDate(dateInMillis, true);
                }
                textViewName.setText(item.getName());
                textViewDate.setText(context.getString(R.string.mytickets_active_bought, dateString));
                textViewCity.setText(context.getString(R.string.mytickets_active_city, item.getCity()));

                if (AppHelper.isVoucherValid(item, PrefsStore.getRemainingSeconds())) {
                    textViewUseIt.setVisibility(View.GONE);
                    layoutActive.setVisibility(View.VISIBLE);
                    itemView.setOnClickListener(new MyTicketActiveClickListener(this, i));
                } else {
                    textViewUseIt.setVisibility(View.VISIBLE);
                    layoutActive.setVisibility(View.GONE);
                    textViewUseIt.setOnClickListener(new ActiveTicketClickListener(this, i));
                    itemView.setOnClickListener(new ActiveTicketAltClickListener(this, i));
                }

                // Season tickets hide the use-it button even when the invalid-ticket branch above
                // has just shown it.
                if (item.isSeasonTicket()) {
                    textViewUseIt.setVisibility(View.GONE);
                }

                if (item.getRouteTypeName() != null) {
                    textViewType.setText(context.getString(R.string.mytickets_active_type, item.getRouteTypeName()));
                } else {
                    textViewType.setVisibility(View.GONE);
                }

                // Each added row gets a ripple in go_text_green at 0.1 alpha, drawn over its
                // content.
                if (itemView != null) {
                    this.container.addView(itemView);
                    MaterialRippleLayout.RippleBuilder ripple = new MaterialRippleLayout.RippleBuilder(itemView);
                    int color = context.getResources().getColor(R.color.go_text_green);
                    ripple.rippleColor(color);
                    ripple.rippleAlpha(0.1f);
                    ripple.rippleOverlay(true);
                    ripple.create();
                }
            }
        }
	}
}
