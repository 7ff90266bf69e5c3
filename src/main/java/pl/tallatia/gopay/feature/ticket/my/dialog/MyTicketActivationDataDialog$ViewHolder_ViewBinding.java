/*
 * Fills the three view fields of the activation dialog's holder from the built dialog's custom
 * view, and clears them again on unbind.
 */
package pl.tallatia.gopay.feature.ticket.my.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class MyTicketActivationDataDialog$ViewHolder_ViewBinding implements Unbinder {
    private MyTicketActivationDataDialog.ViewHolder target;

    public MyTicketActivationDataDialog$ViewHolder_ViewBinding(MyTicketActivationDataDialog.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the source or the view has
        // another type, so the custom layout must contain all three views.
        target.listViewItems = Utils.findRequiredViewAsType(source, R.id.dialog_activation_data_ll_items, "field 'listViewItems'", LinearLayout.class);
        target.mTvTimeInfo = Utils.findRequiredViewAsType(source, R.id.dialog_activation_data_tv_time_info, "field 'mTvTimeInfo'", TextView.class);
        target.mTvTimeCounter = Utils.findRequiredViewAsType(source, R.id.dialog_activation_data_tv_time_counter, "field 'mTvTimeCounter'", TextView.class);
    }

    @Override
    public void unbind() {
        MyTicketActivationDataDialog.ViewHolder target = this.target;
        // The first unbind nulls the target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listViewItems = null;
        target.mTvTimeInfo = null;
        target.mTvTimeCounter = null;
    }
}
