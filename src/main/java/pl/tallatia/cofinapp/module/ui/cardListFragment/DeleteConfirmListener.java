/*
 * When the confirmation dialog's positive button is pressed, deletes the card captured at
 * construction by handing it to the fragment's presenter.
 */
package pl.tallatia.cofinapp.module.ui.cardListFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import pl.tallatia.cofinapp.module.api.models.Card;

class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final Card card;
    final CardsListFragment fragment;

    DeleteConfirmListener(final CardsListFragment f, final Card cardToDelete) { fragment = f; card = cardToDelete; }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Uses whatever presenter the fragment holds at click time.
        fragment.presenter.deleteCard(card);
    }
}
