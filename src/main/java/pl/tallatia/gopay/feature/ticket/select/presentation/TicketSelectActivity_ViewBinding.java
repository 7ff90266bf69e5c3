/*
 * Binds TicketSelectActivity's toolbar from the app_bar id and clears it in unbind; a second
 * unbind throws IllegalStateException.
 */
package pl.tallatia.gopay.feature.ticket.select.presentation;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class TicketSelectActivity_ViewBinding implements Unbinder {
    private TicketSelectActivity target;

    public TicketSelectActivity_ViewBinding(TicketSelectActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        TicketSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
