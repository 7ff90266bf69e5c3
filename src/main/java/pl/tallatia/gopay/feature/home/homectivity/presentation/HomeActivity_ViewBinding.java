/*
 * Binds HomeActivity's three view fields by id from the given root view and clears them on unbind.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind works only
 * once: it nulls target first, so a second call throws IllegalStateException.
 */
package pl.tallatia.gopay.feature.home.homectivity.presentation;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mDrawerList = Utils.findRequiredViewAsType(source, R.id.drawer_list, "field 'mDrawerList'", ListView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawerLayout = null;
        target.mDrawerList = null;
        target.toolbar = null;
    }
}
