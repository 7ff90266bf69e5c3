package pl.tallatia.gopay.feature.ticket.my.adapters;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketFragment;

/**
 * The type Active ticket click listener.
 */
class ActiveTicketClickListener extends DebouncedClickListener {

    /**
     * The Adapter.
     */
    final MyTicketActiveAdapter adapter;
    /**
     * The Position.
     */
    final int position;

    /**
     * Instantiates a new Active ticket click listener.
     *
     * @param adapter  the adapter
     * @param position the position
     */
    ActiveTicketClickListener(MyTicketActiveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Requires adapter.listener to be a MyTicketFragment, otherwise the cast throws
     * ClassCastException. The position passed is the one captured at construction and is never
     * refreshed.
     */
    @Override
    public void onSafeClick(View v) {
        ((MyTicketFragment) adapter.listener).onActivateTicketClick(position);
    }
}
