package pl.tallatia.cofinapp.module.ui.cardListFragment;

import d.a.a.g_2;

import pl.tallatia.cofinapp.module.api.models.Card;

/**
 * Runs when the dialog is confirmed and deletes the card captured when the dialog was built.
 */
class DeleteConfirmListener implements g_2.h_2 {
    final Card card;
    final CardsListFragment fragment;

    DeleteConfirmListener(final CardsListFragment f, final Card cardToDelete) { fragment = f; card = cardToDelete; }
    @Override
    public void a(g_2 dialog, d.a.a.b which) {
        fragment.presenter.deleteCard(card);
    }
}
