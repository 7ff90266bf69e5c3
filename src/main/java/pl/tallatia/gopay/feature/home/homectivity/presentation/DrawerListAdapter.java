/*
 * Shows the drawer entries as ListView rows. Each call to getView inflates a fresh row. Header
 * entries get the header layout. The row at position 1 also shows two ticket counters, and their
 * views are published through static fields so HomeActivity can refresh them when the drawer
 * closes.
 */
package pl.tallatia.gopay.feature.home.homectivity.presentation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.profile.FieldDescriptor;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.feature.home.homefragment.HomeFragment;

/**
 * Draws the drawer list. Entries whose isHeader() is true use the header layout and cannot be
 * clicked. All others use the item layout.
 */
public class DrawerListAdapter extends ArrayAdapter<FieldDescriptor> {

    /**
     * This is the same list given to the super constructor. getView and isEnabled read it directly
     * by position, so it must match the adapter's contents.
     */
    private final ArrayList<FieldDescriptor> items;

    /**
     * These are set each time the row at position 1 is drawn and stay null until then.
     * HomeActivity's drawer-close handler passes them to HomeFragment.updateCounters.
     */
    public static TextView ticketsAvailableView;
    public static TextView ticketsActiveView;

    DrawerListAdapter(Context context, int resource, ArrayList<FieldDescriptor> objects) {
        super(context, resource, objects);
        this.items = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerListAdapter.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // convertView is replaced on every call, so a recycled header row is never reused for an
        // item entry, and the reverse.
        if (items.get(position).isHeader()) {
            // Header rows get no view holder and no bound data.
            convertView = inflater.inflate(R.layout.drawer_header, null);
        } else {
            convertView = inflater.inflate(R.layout.drawer_list_item, null);
            viewHolder = new DrawerListAdapter.ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.drawer_list_item_tv_title);
            viewHolder.ticketsAvailableView = convertView.findViewById(R.id.drawer_list_item_tv_tickets_available);
            viewHolder.ticketsActiveView = convertView.findViewById(R.id.drawer_list_item_tv_tickets_active);
            viewHolder.iconView = convertView.findViewById(R.id.drawer_list_item_iv_icon);
            convertView.setTag(viewHolder);
            viewHolder.titleView.setText(items.get(position).getName());
            viewHolder.iconView.setImageResource(items.get(position).getIconResId());
            // In the list HomeActivity builds, position 1 is the first entry after the header, the
            // one of type 1. Only that row shows the counters. Every other item row hides them
            // with GONE, so they take no space.
            if (position == 1) {
                viewHolder.ticketsAvailableView.setVisibility(View.VISIBLE);
                viewHolder.ticketsActiveView.setVisibility(View.VISIBLE);
                ticketsActiveView = viewHolder.ticketsActiveView;
                ticketsAvailableView = viewHolder.ticketsAvailableView;
                // The counters are filled as soon as the row is drawn, and again on each drawer
                // close.
                HomeFragment.updateCounters(viewHolder.ticketsAvailableView, viewHolder.ticketsActiveView, null, null);
            } else {
                viewHolder.ticketsAvailableView.setVisibility(View.GONE);
                viewHolder.ticketsActiveView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Header rows cannot be clicked, so HomeItemClickListener only receives item entries.
     */
    public boolean isEnabled(int position) {
        return !items.get(position).isHeader();
    }

    private static class ViewHolder {
        private TextView titleView;
        private TextView ticketsAvailableView;
        private TextView ticketsActiveView;
        private ImageView iconView;
    }

}
