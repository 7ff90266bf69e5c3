/*
 * Sends toolbar navigation clicks to the activity's onBackPressed so they follow the same back
 * handling.
 */
package pl.tallatia.cofinapp.module.ui.cardsListActivity;

import android.view.View;

class ActivityBackListener implements View.OnClickListener {
    final CardsListActivity activity;

    ActivityBackListener(CardsListActivity act) {
        activity = act;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
