/*
 * Fills a LinearLayout with one name and value row per TicketDetails entry, doing all its work in
 * the constructor. Old rows are removed first. Each new row is inflated, bound into this object's
 * two TextView fields, given a value formatted by its type, appended, and wrapped in a faint green
 * ripple. The bound fields are overwritten on every pass, so after construction they point at the
 * last row.
 */
package pl.tallatia.gopay.feature.ticket.details;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;

import app.model.TicketDetails;
import app.ui.helpers.AppHelper;

import java.util.List;

import pl.tallatia.gopay.R;

class TicketDetailsItemAdapter  {
    private LinearLayout container;
    private Context context;
    private List<TicketDetails> items;
    @BindView(R.id.item_ticket_details_textview_name) TextView textViewName;
    @BindView(R.id.item_ticket_details_textview_value) TextView textViewValue;
    private View itemView;

    TicketDetailsItemAdapter(List<TicketDetails> items, LinearLayout container) {
        this.items = items;
        this.container = container;

        // Clearing first makes a new adapter replace the rows rather than add to them. The later
        // addView calls trigger the layout pass.
        container.removeAllViewsInLayout();
        context = container.getContext();

        for (int i = 0; i < this.items.size(); i++) {
            TicketDetails ticket = this.items.get(i);
            LayoutInflater
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                // Inflated with no parent; the row is attached to container further down.
                itemView = inflater.inflate(R.layout.item_ticket_details_info, null);
                // Rebinding points textViewName and textViewValue at this row's views, so the
                // setText calls below fill the new row.
                ButterKnife.bind(this, itemView);
            }
            textViewName.setText(ticket.getName());
            // TIMESTAMP values must parse as a long and CURRENCY values as an int. Anything else
            // throws NumberFormatException and stops the remaining rows. Rows without a type show
            // the raw value.
            if (!TextUtils.isEmpty(ticket.getType())) {
                switch (TicketFieldType.fromString(ticket.getType())) {
                    case TIMESTAMP:
                        textViewValue.setText(
                            AppHelper.formatDate(Long.parseLong(ticket.getValue()), true));
                        break;
                    case CURRENCY:
                        textViewValue.setText(AppHelper.formatAmount(Integer.parseInt(ticket.getValue())));
                        break;
                    case TEXT:
                        textViewValue.setText(ticket.getValue());
                        break;
                }
            } else {
                textViewValue.setText(ticket.getValue());
            }
            // The row joins the container before its ripple is built.
            container.addView(itemView);

            MaterialRippleLayout.RippleBuilder rippleBuilder =
                new MaterialRippleLayout.RippleBuilder(itemView);
            rippleBuilder.rippleColor(context.getResources().getColor(R.color.go_text_green));
            // The ripple draws over the row content at 10 percent opacity in the go_text_green
            // colour.
            rippleBuilder.rippleAlpha(0.1f);
            rippleBuilder.rippleOverlay(true);
            rippleBuilder.create();
        }
    }
}
