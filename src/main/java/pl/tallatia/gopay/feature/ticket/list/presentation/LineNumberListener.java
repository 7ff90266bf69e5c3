/*
 * Callback given to LineNumberDialog that holds the ticket list activity which opened the dialog.
 */
package pl.tallatia.gopay.feature.ticket.list.presentation;

import pl.tallatia.gopay.feature.ticket.list.dialogs.LineNumberDialog;

public final class LineNumberListener implements LineNumberDialog.LineNumberDialogCallback {

    public final TicketListActivity activity;

    public LineNumberListener(TicketListActivity activity) {
        this.activity = activity;
    }
}
