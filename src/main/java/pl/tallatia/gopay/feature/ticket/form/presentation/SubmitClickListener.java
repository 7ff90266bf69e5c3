/*
 * Passes a click on the form's accept button to the activity's presenter, which gathers the field
 * values and sends the purchase request.
 */
package pl.tallatia.gopay.feature.ticket.form.presentation;

import android.view.View;

import app.voucher.ui.DebouncedClickListener;

/**
 * Handle submit button click.
 */
class SubmitClickListener extends DebouncedClickListener {

    final TicketFormActivity activity;

    SubmitClickListener(TicketFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.presenter.submitForm();
    }
}
