/*
 * Fills a LinearLayout with one row per ticket awaiting activation, after clearing the container
 * with removeAllViewsInLayout. It reuses the active-ticket row layout, binds each row to this
 * object's fields through ButterKnife, and shows the name, purchase date, city and, when present,
 * the route type. Each row gets a ToBeActivatedTicketClickListener that carries its index.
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
import app.ticket.callbacks.DismissCallback;

import java.util.List;

import pl.tallatia.gopay.R;

public class MyTicketToBeActivatedAdapter
{
    private final LinearLayout container;
    private final List<MyTicket> tickets;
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
     * Package-private, so it can be read from the click listeners in this package.
     */
    final DismissCallback listener;
    private View itemView;

    public MyTicketToBeActivatedAdapter(Context context, DismissCallback listener, List<MyTicket> tickets, LinearLayout container) {
        this.context = context;
        this.listener = listener;
        this.tickets = tickets;
        this.container = container;
        this.container.removeAllViewsInLayout();

        for (int i = 0; i < this.tickets.size(); i++) {
            MyTicket item = this.tickets.get(i);
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                itemView = inflater.inflate(R.layout.item_mytickets_active, null);
                ButterKnife.bind(this, itemView);
            }

            // Both are hidden on every row, so the only action a row offers is the whole-row
            // click.
            layoutActive.setVisibility(View.GONE);
            textViewUseIt.setVisibility(View.GONE);

            String dateString = "-";
            long dateInMillis = item.getDateBuy();
            // A purchase date of 0 is shown as "-".
            if (dateInMillis != 0) {
                dateString = AppHelper.formatDate(dateInMillis, true);
            }
            textViewName.setText(item.getName());
            textViewDate.setText(this.context.getString(R.string.mytickets_active_bought, dateString));
            textViewCity.setText(this.context.getString(R.string.mytickets_active_city, item.getCity()));

            itemView.setOnClickListener(new ToBeActivatedTicketClickListener(this, i));

            if (item.getRouteTypeName() != null) {
                textViewType.setText(this.context.getString(R.string.mytickets_active_type, item.getRouteTypeName()));
            } else {
                textViewType.setVisibility(View.GONE);
            }

            // Each added row gets a ripple in go_text_green at 0.1 alpha, drawn over its content.
            if (itemView != null) {
                this.container.addView(itemView);
                MaterialRippleLayout.RippleBuilder ripple = new MaterialRippleLayout.RippleBuilder(itemView);
                int color = this.context.getResources().getColor(R.color.go_text_green);
                ripple.rippleColor(color);
                ripple.rippleAlpha(0.1f);
                ripple.rippleOverlay(true);
                ripple.create();
            }
        }
    }

}
