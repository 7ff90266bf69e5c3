/*
 * Default OK button action: dismisses the owning MessageDialogFragment on click.
 */
package tallatia.ui;

import android.view.View;

class OkClickListener implements View.OnClickListener  {

    final MessageDialogFragment owner;

    OkClickListener (final MessageDialogFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
