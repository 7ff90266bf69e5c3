/*
 * Fills a LinearLayout with one row per used ticket that shows only the ticket's name, after
 * clearing the container with removeAllViewsInLayout. Each row stores its index as a String tag
 * and gets a UsedTicketClickListener built from the row view itself, so the index reaches the
 * listener through the tag. A null context leaves the container empty.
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

import app.model.MyTicket;
import app.ticket.callbacks.ErrorCallback;

import java.util.ArrayList;

import pl.tallatia.gopay.R;

public class MyTicketUsedAdapter
{
	private final LinearLayout container;
	private final ArrayList<MyTicket> tickets;
	private final Context context;
	@BindView(R.id.item_mytickets_used_textview_name)
    TextView textViewName;
	/**
	 * Package-private, so it can be read from the listeners in this package.
	 */
	final ErrorCallback listener;
	private View itemView;

	public MyTicketUsedAdapter(Context context, ErrorCallback listener, ArrayList<MyTicket> tickets, LinearLayout container) {
        this.context = context;
        this.listener = listener;
        this.tickets = tickets;
        this.container = container;
		this.container.removeAllViewsInLayout();

        if (context != null) {
            for (int i = 0; i < this.tickets.size(); i++) {
                MyTicket item = this.tickets.get(i);
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if(inflater != null) {
                    itemView = inflater.inflate(R.layout.item_mytickets_used, null);
                    ButterKnife.bind(this,itemView);
                }
                textViewName.setText(item.getName());
                if(itemView!= null) {
                    // The index is stored as text, for example "2" for the third ticket.
                    itemView.setTag(String.valueOf(i));
                    itemView.setOnClickListener(new UsedTicketClickListener(this, itemView));

                    this.container.addView(itemView);
                    // Each added row gets a ripple in go_text_green at 0.1 alpha, drawn over its
                    // content.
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
}
