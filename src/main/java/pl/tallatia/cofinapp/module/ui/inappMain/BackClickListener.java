/*
 * Sends the toolbar's navigation click to the activity's back handling, so exiting still needs two
 * presses.
 */
package pl.tallatia.cofinapp.module.ui.inappMain;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final InAppMainActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    BackClickListener(InAppMainActivity activity) {
        this.activity = activity;
    }
}
