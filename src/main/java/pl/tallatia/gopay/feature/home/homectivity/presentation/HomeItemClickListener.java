package pl.tallatia.gopay.feature.home.homectivity.presentation;

import android.view.View;
import android.widget.AdapterView;

import app.profile.FieldDescriptor;

/**
 * Passes the tapped descriptor to the presenter, then closes the drawers. The header
 * row is disabled in DrawerListAdapter.isEnabled, so taps come only from typed entries.
 */
public final class HomeItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeActivity activity;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        FieldDescriptor descriptor = (FieldDescriptor) parent.getItemAtPosition(position);
        activity.presenter.onDrawerItemSelected(descriptor);
        activity.mDrawerLayout.closeDrawers();
    }

    public HomeItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }
}
