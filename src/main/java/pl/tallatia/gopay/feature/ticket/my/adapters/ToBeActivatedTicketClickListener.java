package pl.tallatia.gopay.feature.ticket.my.adapters;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketFragment;

/**
 * The type To be activated ticket click listener.
 */
class ToBeActivatedTicketClickListener extends DebouncedClickListener {

    /**
     * The Adapter.
     */
    final MyTicketToBeActivatedAdapter adapter;
    /**
     * The Position.
     */
    final int position;

    /**
     * Instantiates a new To be activated ticket click listener.
     *
     * @param adapter  the adapter
     * @param position the position
     */
    ToBeActivatedTicketClickListener(MyTicketToBeActivatedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Requires adapter.listener to be a MyTicketFragment, otherwise the cast throws
     * ClassCastException. It forwards the position fixed when this listener was created, not the
     * current one.
     */
    @Override
    public void onSafeClick(View v) {
        ((MyTicketFragment) adapter.listener).onToBeActivatedTicketClick(position);
    }
}
