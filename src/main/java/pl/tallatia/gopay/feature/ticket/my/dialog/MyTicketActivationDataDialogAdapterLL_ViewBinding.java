/*
 * Assigns the two input views of one inflated activation-data row to the adapter's fields, and
 * clears them on unbind.
 */
package pl.tallatia.gopay.feature.ticket.my.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;

public class MyTicketActivationDataDialogAdapterLL_ViewBinding implements Unbinder {
    private MyTicketActivationDataDialogAdapterLL target;

    public MyTicketActivationDataDialogAdapterLL_ViewBinding(MyTicketActivationDataDialogAdapterLL target, View source) {
        this.target = target;

        // Each construction overwrites both fields. findRequiredViewAsType throws if the row lacks
        // a view with that id or the view has another type.
        target.editText = Utils.findRequiredViewAsType(source, R.id.item_dialog_activation_data_edittext, "field 'editText'", EditText.class);
        target.editTextFloatingText = Utils.findRequiredViewAsType(source, R.id.item_dialog_activation_data_edittext_floating_text, "field 'editTextFloatingText'", FloatingTextView.class);
    }

    @Override
    public void unbind() {
        MyTicketActivationDataDialogAdapterLL target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.editTextFloatingText = null;
    }
}
