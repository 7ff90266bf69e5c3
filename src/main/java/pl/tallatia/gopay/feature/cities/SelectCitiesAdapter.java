/*
 * List adapter that shows each City's name in a row, reusing row views by keeping a ViewHolder in
 * each view's tag.
 */
package pl.tallatia.gopay.feature.cities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.city.model.City;

import java.util.List;

import pl.tallatia.gopay.R;

public class SelectCitiesAdapter extends ArrayAdapter<City> {

    private List<City> cities;
    private LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // cities is the same list handed to ArrayAdapter's constructor, so position indexes both
        // the same way.
        City city = cities.get(position);

        // A null convertView means there is no row to recycle, so a row is inflated and its holder
        // stored as the tag. Otherwise the tag set here earlier gives the holder back without
        // another view lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dialog_cities, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textViewName.setText(city.getCityName());
        return convertView;
    }

    SelectCitiesAdapter(Context context, List<City> cities) {
        super(context, R.layout.item_dialog_cities, cities);
        this.cities = cities;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        @BindView(R.id.item_dialog_cities_textview)
        TextView textViewName;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
