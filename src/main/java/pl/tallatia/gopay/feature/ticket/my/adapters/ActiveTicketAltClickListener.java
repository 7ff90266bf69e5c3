package pl.tallatia.gopay.feature.ticket.my.adapters;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketFragment;

/**
 * The type Active ticket alt click listener.
 */
class ActiveTicketAltClickListener extends DebouncedClickListener {

    /**
     * The Adapter.
     */
    final MyTicketActiveAdapter adapter;
    /**
     * The Position.
     */
    final int position;

    /**
     * Instantiates a new Active ticket alt click listener.
     *
     * @param adapter  the adapter
     * @param position the position
     */
    ActiveTicketAltClickListener(MyTicketActiveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Requires adapter.listener to be a MyTicketFragment, otherwise the cast throws
     * ClassCastException. It asks for the details of the position captured at construction, which is
     * never refreshed.
     */
    @Override
    public void onSafeClick(View v) {
        ((MyTicketFragment) adapter.listener).onTicketInfoClick(position);
    }
}
