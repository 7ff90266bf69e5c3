/*
 * Default Cancel button action: dismisses the owning MessageDialogFragment on click.
 */
package tallatia.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener  {

    final MessageDialogFragment owner;

    CancelClickListener (final MessageDialogFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
