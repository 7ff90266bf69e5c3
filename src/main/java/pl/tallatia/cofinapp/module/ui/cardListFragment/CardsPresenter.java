/*
 * Drives the card list fragment by fetching and deleting cards through ApiEngine and turning each
 * API callback into calls on the attached fragment. The fragment must be attached first, because
 * attachFragment stores it and every callback reaches it through getPresenter. At the start of a
 * fetch, the list and the empty message are hidden and progress is shown. On success, either the
 * cards or the empty message appears. A delete is confirmed in a dialog, shows a wait dialog while
 * it runs and reloads the list on success.
 */
package pl.tallatia.cofinapp.module.ui.cardListFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.devspark.appmsg.AppMsg;

import app.card.verify.CardNewFragment;
import app.card.verify.VerifyMarker;
import app.cof.ui.base.PresenterHolder;
import pl.tallatia.cofinapp.module.api.core.ApiEngine;
import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.DeleteCardSoftListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.GetCardsListener;
import pl.tallatia.cofinapp.module.api.models.Card;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.GetCardsResponse;
import pl.tallatia.gopay.R;

public class CardsPresenter extends PresenterHolder<CardsListFragment> {
    private final GetCardsListener getCardsListener = new GetCardsListener() {
        @Override
        public void onSuccess(GetCardsResponse response) {
            // A null list and an empty one both count as no cards; for example, a list of size 0
            // shows the empty message while the list stays hidden from onStart.
            boolean haveCards = (response.getCards() != null && response.getCards().size() >= 1);

            if(haveCards) {
                getPresenter().hideNoCardsMessage();
                getPresenter().showCards(response.getCards());
            } else {
                getPresenter().showNoCards();
            }
        }

        @Override
        public void onCantFindUser() {
            AppMsg.makeText(getPresenter().getActivity(), "Cant find user", AppMsg.STYLE_ALERT)
                    .show();
        }

        @Override
        public void onStart() {
            getPresenter().hideCardList();
            getPresenter().hideNoCardsMessage();
            getPresenter().showProgress();
        }

        @Override
        public void onEnd() {
            // Only the progress bar is hidden here; the list and the empty message are set by
            // onSuccess.
            getPresenter().hideProgress();
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS responseStatus, String errorMsg) {
            getPresenter().showToastMessage("Error: " + errorMsg);
        }

        @Override
        public void onUnknownError() {
            getPresenter().showToastResource(R.string.general_unexpected_error);
        }

        @Override
        public void onResponseFailure() {
            getPresenter().showToastResource(R.string.general_response_failure_error);
        }
    };

    /**
     * One listener is shared by every delete this presenter starts.
     */
    private final DeleteCardSoftListener deleteCardListener = new DeleteCardSoftListener() {
        @Override
        public void onSuccess() {
            getPresenter().showMessageDialog(R.string.cards_fragment_title, R.string.resp_cards_list_edit_ok);
            // Fetches again so the deleted card leaves the list; that fetch's onStart swaps the
            // list for the progress bar.
            loadCards();
        }

        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissDialog();
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS responseStatus, String errorMsg) {
            getPresenter().showToastMessage("Error: " + errorMsg);
        }

        @Override
        public void onUnknownError() {
            getPresenter().showToastResource(R.string.general_unexpected_error);
        }

        @Override
        public void onResponseFailure() {
            getPresenter().showToastResource(R.string.general_response_failure_error);
        }
    };

    /**
     * The positive button deletes the given card, and the negative button only dismisses the
     * dialog.
     */
    protected void showDeleteConfirmation(final Card cardToDelete) {
        final CardsListFragment localFragment = getPresenter();

        MaterialDialog.Builder builder = new MaterialDialog.Builder(localFragment.getActivity());
        builder.theme(Theme.LIGHT);
        builder.positiveText(R.string.general_yes);
        builder.negativeText(R.string.general_cancel);
        builder.onNegative(new CancelDialogListener(localFragment));
        builder.content(R.string.cards_edit_fragment_delete_message);
        builder.onPositive(new DeleteConfirmListener(localFragment, cardToDelete));
        builder.show();

    }

    public void attachFragment(CardsListFragment fragment) {
        setPresenter(fragment);
        ApiEngine.getCards(getCardsListener);
    }

    protected void deleteCard(Card cardToDelete) {
        // The API takes the card id as a string.
        ApiEngine.deleteCardSoft(cardToDelete.getId().toString(), deleteCardListener);
    }

    void startAddCard(VerifyMarker verifyMarker) {
        CardNewFragment newFragment = new CardNewFragment();
        getPresenter().replaceFragment(newFragment, true, "newCard", null);
        // The callback is set after the replace call, on the same instance that was passed to it.
        newFragment.setParentCallback(verifyMarker);
    }

    /**
     * Runs the same fetch as attachFragment, for a fragment that is already attached.
     */
    public void loadCards() {
        ApiEngine.getCards(getCardsListener);
    }
}
