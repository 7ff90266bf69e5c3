/*
 * Handles a click on one row of the address list dialog built by ChoiceClickListener. It gives
 * that row's address to the activity's presenter and then closes the current choice dialog.
 */
package pl.tallatia.cofinapp.module.ui.inappMain;

import android.view.View;

import pl.tallatia.cofinapp.module.api.models.AddressesItem;

class AddressItemClickListener implements View.OnClickListener {
    final InAppMainActivity activity;
    final AddressesItem item;

    @Override
    public void onClick(View v) {
        activity.presenter.setAddress(item);
        activity.choiceDialog.dismiss();
    }

    AddressItemClickListener(InAppMainActivity activity, AddressesItem item) {
        this.activity = activity;
        this.item = item;
    }
}
