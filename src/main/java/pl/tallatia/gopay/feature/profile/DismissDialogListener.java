/*
 * Shared, stateless dialog button listener that only dismisses the dialog, whatever button index
 * it receives; MyProfileActivity uses it for the delete-account No button.
 */
package pl.tallatia.gopay.feature.profile;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();

    }

    private DismissDialogListener() {}
}
