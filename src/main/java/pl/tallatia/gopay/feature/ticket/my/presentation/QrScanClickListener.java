/*
 * Click handler for the QR scan button. onSafeClick asks the fragment's presenter to request the
 * QR permission.
 */
package pl.tallatia.gopay.feature.ticket.my.presentation;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

class QrScanClickListener extends DebouncedClickListener {

    final MyTicketFragment fragment;

    QrScanClickListener(MyTicketFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View view) {
        fragment.presenter.requestQrPermission();
    }

}
