/*
 * Looks up the dialog holder's list view in the custom layout and clears it on unbind. Unbinding
 * twice throws IllegalStateException, since the holder is set to null on the first call.
 */
package pl.tallatia.gopay.feature.zones;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class SelectZonesDialog$ViewHolder_ViewBinding implements Unbinder {
    private SelectZonesDialog.ViewHolder holder;

    public SelectZonesDialog$ViewHolder_ViewBinding(SelectZonesDialog.ViewHolder holder, View source) {
        this.holder = holder;

        holder.listView = Utils.findRequiredViewAsType(source, R.id.dialog_zones_list_view, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        SelectZonesDialog.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.listView = null;
    }
}
