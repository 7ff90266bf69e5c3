package app.dialogs;

import d.a.a.b;
import d.a.a.g_2;

/**
 * One shared stateless instance closes whichever dialog and button invoked it.
 */
public final class DismissListener implements g_2.h_2 {
    public static final DismissListener INSTANCE = new DismissListener();

    private DismissListener() {
    }

    @Override
    public final void a(g_2 dialog, b which) {
        dialog.dismiss();
    }
}
