/*
 * Shows a dialog listing zones. Tapping a row stores that zone, notifies the listener, closes the
 * dialog and posts a RefreshZoneNameEvent. showDialog must run before any click, because it builds
 * the dialog that onItemClick dismisses.
 */
package pl.tallatia.gopay.feature.zones;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import app.cache.PrefsStore;
import app.city.model.Zone;

import java.util.List;

import pl.tallatia.gopay.R;

public class SelectZonesDialog {
    private final Activity activity;
    private final List<Zone> zones;
    private final ZoneSelectionListener listener;
    private MaterialDialog dialog;
    private ViewHolder viewHolder;

    /**
     * The listener runs before the dismiss and the event post, so the next screen is started while
     * this dialog is still open.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Zone zone = zones.get(position);
        PrefsStore.setSelectedZone(zone);
        listener.onZoneSelected();
        dialog.dismiss();
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshZoneNameEvent(zone));
    }

    public void showDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.select_zones_dialog_title);
        builder.customView(R.layout.dialog_zones, false);

        // Only touches outside the dialog are kept from closing it here.
        builder.canceledOnTouchOutside(false);

        dialog = builder.build();
        // The holder binds against the built dialog's custom view, so it must be created after
        // build.
        viewHolder = new ViewHolder(dialog.getCustomView());

        SelectZonesAdapter adapter = new SelectZonesAdapter(activity, zones);
        viewHolder.listView.setAdapter(adapter);
        viewHolder.listView.setOnItemClickListener(this::onItemClick);

        dialog.show();
    }

    static class ViewHolder {
        @BindView(R.id.dialog_zones_list_view)
        ListView listView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public SelectZonesDialog(Activity activity, List<Zone> zones, ZoneSelectionListener eventListener) {
        this.activity = activity;
        this.zones = zones;
        this.listener = eventListener;
    }

}
