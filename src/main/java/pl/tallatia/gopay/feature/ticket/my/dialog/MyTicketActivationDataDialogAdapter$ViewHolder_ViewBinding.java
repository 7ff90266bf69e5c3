/*
 * Implements ButterKnife's Unbinder for the empty adapter holder. The constructor requires an
 * EditText with the cities text view id in the source view, and unbind throws
 * IllegalStateException on every call.
 */
package pl.tallatia.gopay.feature.ticket.my.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class MyTicketActivationDataDialogAdapter$ViewHolder_ViewBinding implements Unbinder {

    public MyTicketActivationDataDialogAdapter$ViewHolder_ViewBinding(MyTicketActivationDataDialogAdapter$ViewHolder target, View source) {
        EditText editTextField = Utils.findRequiredViewAsType(source, R.id.item_dialog_cities_textview, "field 'editTextField'", EditText.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
