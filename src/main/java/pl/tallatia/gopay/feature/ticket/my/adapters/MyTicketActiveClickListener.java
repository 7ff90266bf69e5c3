/*
 * Debounced row click for a valid active ticket. It passes the row index to the adapter's listener
 * after casting it to MyTicketFragment, so any other listener type fails with a ClassCastException
 * here.
 */
package pl.tallatia.gopay.feature.ticket.my.adapters;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketFragment;

class MyTicketActiveClickListener extends DebouncedClickListener {
    final MyTicketActiveAdapter adapter;
    final int position;

    MyTicketActiveClickListener(MyTicketActiveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSafeClick(View v) {
        ((MyTicketFragment) adapter.listener).onActivateTicketClick(position);
    }
}
