/*
 * Toolbar menu listener that ignores the activity it is given and returns false, leaving every
 * item click unconsumed.
 */
package pl.tallatia.cofinapp.module.ui.inappMain;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

class NoOpMenuItemListener implements Toolbar.OnMenuItemClickListener {
    NoOpMenuItemListener(InAppMainActivity activity) {
        //do nothing
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
