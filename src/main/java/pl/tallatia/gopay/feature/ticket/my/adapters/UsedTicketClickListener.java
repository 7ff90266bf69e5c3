package pl.tallatia.gopay.feature.ticket.my.adapters;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketFragment;

/**
 * The type Used ticket click listener.
 */
class UsedTicketClickListener extends DebouncedClickListener {

    /**
     * The Adapter.
     */
    final MyTicketUsedAdapter adapter;
    /**
     * The View.
     */
    final View view;

    /**
     * Instantiates a new Used ticket click listener.
     *
     * @param adapter the adapter
     * @param view    the view
     */
    UsedTicketClickListener(MyTicketUsedAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    /**
     * The item index is read from the view's tag at click time, so the tag must be a String
     * holding an int, such as "3".
     */
    @Override
    public void onSafeClick(View v) {
        ((MyTicketFragment) adapter.listener).onUsedTicketClick(Integer.parseInt((String) view.getTag()));
    }
}
