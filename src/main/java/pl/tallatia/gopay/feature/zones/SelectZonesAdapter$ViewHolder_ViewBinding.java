/*
 * Fills the adapter row holder's name view from the row layout and clears it again on unbind.
 * findRequiredViewAsType fails if the view is missing or has another type. Because the holder
 * reference is dropped on the first unbind, a second call throws IllegalStateException.
 */
package pl.tallatia.gopay.feature.zones;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class SelectZonesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelectZonesAdapter.ViewHolder holder;

    public SelectZonesAdapter$ViewHolder_ViewBinding(SelectZonesAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.textViewName = Utils.findRequiredViewAsType(source, R.id.item_dialog_cities_textview, "field 'textViewName'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectZonesAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.textViewName = null;
    }
}
