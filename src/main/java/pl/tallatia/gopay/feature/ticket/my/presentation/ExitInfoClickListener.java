/*
 * Click handler for the info panel's close icon. onSafeClick asks the given fragment's presenter
 * to hide that panel.
 */
package pl.tallatia.gopay.feature.ticket.my.presentation;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

class ExitInfoClickListener extends DebouncedClickListener {

    final MyTicketFragment fragment;

    ExitInfoClickListener(MyTicketFragment fragment) {
         super();
         this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View view) {
        fragment.presenter.hideInfoPanel();
    }

}
