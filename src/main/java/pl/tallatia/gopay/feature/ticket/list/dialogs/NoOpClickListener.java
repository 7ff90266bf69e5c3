/*
 * A single shared listener with no state that ignores every click. It fills a dialog button slot
 * whose real handling is attached separately.
 */
package pl.tallatia.gopay.feature.ticket.list.dialogs;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
