package tallatia.ui;

import android.view.View;

/**
 * The footer row click is forwarded as onMasterpassSelected.
 */
class CardFooterClickListener implements View.OnClickListener  {

    final CardListView owner;

    CardFooterClickListener (final CardListView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        this.owner.listener.onMasterpassSelected();
    }
}
