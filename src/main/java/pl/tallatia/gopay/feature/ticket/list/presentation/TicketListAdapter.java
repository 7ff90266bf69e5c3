/*
 * RecyclerView adapter over a list of Ticket objects, where each ticket's count field holds its
 * selection state and a count above zero means selected. In single-choice mode, rows select
 * through toggleTicket, which leaves at most one ticket with a nonzero count. In multiple-choice
 * mode, each row flips on its own via updateItemView, and the plus and minus buttons change counts
 * through the activity. setCount and toggleTicket both finish by asking the activity to recompute
 * the total.
 */
package pl.tallatia.gopay.feature.ticket.list.presentation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.model.Ticket;
import app.ui.helpers.AppHelper;

import java.util.List;

import pl.tallatia.gopay.R;

public class TicketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter changes these Ticket objects in place. TicketListViewCallbacks passes the same
     * list to the presenter and to showTickets, so the presenter sees the same counts.
     */
    private final List<Ticket> tickets;
    /**
     * Every use casts this to TicketListActivity, so it must be that activity.
     */
    final TicketListAdapter.CountChangeListener listener;
    final boolean multipleChoice;

    TicketListAdapter(List<Ticket> tickets, boolean multipleChoice, int maxTicketCount, CountChangeListener listener) {
        this.tickets = tickets;
        this.multipleChoice = multipleChoice;
        this.listener = listener;
    }

    /**
     * Writes the count, fades the count label in over 150 ms, shows the new value and asks the
     * activity to refresh the total. The holder must be the one showing item.
     */
    void setCount(Ticket item, ViewHolder holder, int count) {
        item.count = count;
        YoYo.AnimationComposer fadeInAnimation = YoYo.with(Techniques.FadeIn);
        fadeInAnimation.duration(150L);
        fadeInAnimation.playOn(holder.textViewCount);
        holder.textViewCount.setText(String.valueOf(count));
        ((TicketListActivity) listener).onCountsChanged();
    }

    // Single choice: selects the tapped ticket if it was unselected, clears all others.
    static void toggleTicket(TicketListAdapter adapter, Ticket item) {
        boolean selected;

        // Only the matching row reads item.count, and it reads it before writing. Tapping an
        // unselected ticket (count 0) sets it to 1 and all others to 0. Tapping the selected
        // ticket (count 2) sets every row to 0.
        for (int index = 0; index < adapter.tickets.size(); index++) {
            Ticket rowTicket = adapter.tickets.get(index);
            selected = item.getId() == rowTicket.getId();
            rowTicket.count = (selected && item.count <= 0) ? 1 : 0;
            // Every row is rebound, so onBindViewHolder redraws the checkboxes and the extra
            // panels from the new counts.
            adapter.notifyItemChanged(index);
        }

        ((TicketListActivity) adapter.listener).onCountsChanged();
    }

    /**
     * The shown callers use this only in multiple-choice mode. A ticket with count 0 gets count 1
     * and its extra panel slides in over 300 ms; any other count drops to 0 and the panel is
     * hidden.
     */
    final void updateItemView(Ticket item, TicketListAdapter.ViewHolder holder, boolean userEvent) {
        boolean selected;
        boolean selectTicket;
        boolean wasSelected;
        selected = item.getId() == item.getId();
        wasSelected = item.count != 0;

        // In a multiple-choice row, setChecked also fires the listener from onBindViewHolder,
        // which runs this method again with userEvent true. The count has not changed yet at that
        // point, so both runs reach the same count.
        if (!userEvent) {
            holder.checkBox.setChecked(!wasSelected);
        }

        // In multiple-choice mode the result is the opposite of wasSelected: for example, count 3
        // gives false and resets the count to 0.
        selectTicket = multipleChoice ?
                !wasSelected : selected && wasSelected;

        if (selectTicket) {
            setCount(item, holder, 1);
            holder.layoutMore.setVisibility(View.VISIBLE);
            YoYo.AnimationComposer holdingDownAnimation = YoYo.with(Techniques.FadeInDown);
            holdingDownAnimation.duration(300L);
            holdingDownAnimation.playOn(holder.layoutMore);
        } else {
            setCount(item, holder, 0);
            holder.layoutMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        Ticket ticket = this.tickets.get(position);
        // Selection is read only from the count, so a recycled holder always shows the state of
        // its current ticket.
        boolean selected = ticket.count > 0;

        // A recycled holder still has the previous ticket's listener, which setChecked would fire.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selected);
        holder.checkBox.setText(ticket.getDescription());
        holder.textViewPrice.setText(AppHelper.formatAmount(ticket.getPrice()));
        holder.layoutMore.setVisibility(selected ? View.VISIBLE : View.GONE);

        // New listeners are created on every bind and capture this row's ticket and holder. They
        // replace the listeners of any ticket the holder showed before.
        holder.buttonMinus.setOnClickListener(new MinusClickListener(this, ticket, holder));
        holder.buttonPlus.setOnClickListener(new PlusClickListener(this, ticket, holder));
        holder.layoutBase.setOnClickListener(new ItemClickListener(this, ticket, holder));

        if (multipleChoice) {
            // Passes true because the checkbox has already changed its own state by the time this
            // listener runs.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateItemView(ticket, holder, true));
        } else {
            holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, ticket));
            // In single-choice mode every bind refreshes the count label and also triggers a total
            // update. A selected row keeps its count, and an unselected row is written as 0.
            setCount(ticket, holder, selected ? ticket.count : 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // With a null parent, the layout params from the root of the row's XML are not applied
        // inside the RecyclerView.
        View itemTicket = layoutInflater.inflate(R.layout.item_ticket_list, null);
        return new ViewHolder(itemTicket);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return tickets != null ? tickets.size() : 0;
    }

    /**
     * Has no methods, so the adapter casts its listener to TicketListActivity to reach the count
     * callbacks.
     */
    public interface CountChangeListener {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_ticket_list_checkbox)
        CheckBox checkBox;
        @BindView(R.id.item_ticket_list_textview_price)
        TextView textViewPrice;
        @BindView(R.id.item_ticket_list_textview_count)
        TextView textViewCount;
        @BindView(R.id.item_ticket_list_button_minus)
        ImageButton buttonMinus;
        @BindView(R.id.item_ticket_list_button_plus)
        ImageButton buttonPlus;
        @BindView(R.id.item_ticket_list_rl_item)
        RelativeLayout layoutBase;
        @BindView(R.id.item_ticket_list_ll_more)
        LinearLayout layoutMore;

        ViewHolder(View view) {
            super(view);
            // Runs once per created holder, not once per bind, so a recycled holder keeps its
            // looked-up views.
            ButterKnife.bind(this, view);
        }
    }
}
