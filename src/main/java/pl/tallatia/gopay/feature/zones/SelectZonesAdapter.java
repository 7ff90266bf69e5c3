/*
 * Lists zones by name for the zone dialog. It inflates one row layout per new row and recycles
 * rows through a holder kept in each view's tag.
 */
package pl.tallatia.gopay.feature.zones;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.city.model.Zone;

import java.util.List;

import pl.tallatia.gopay.R;

public class SelectZonesAdapter extends ArrayAdapter<Zone> {
    private List<Zone> zones;
    private LayoutInflater inflater;

    /**
     * The list is handed to the base adapter and also kept here, because getView reads each
     * position from this field.
     */
    SelectZonesAdapter(Context context, List<Zone> zones) {
        super(context, R.layout.item_dialog_cities, zones);
        this.zones = zones;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row stores its holder as the tag, so a recycled row can skip the view lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dialog_cities, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Zone zone = zones.get(position);
        viewHolder.textViewName.setText(zone.getZoneName());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_dialog_cities_textview)
        TextView textViewName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
