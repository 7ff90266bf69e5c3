/*
 * Shows the user's cards as a list, an empty-list message or a progress bar, and lets the user add
 * or delete cards. Creating the view builds a new presenter and attaches this fragment, which
 * starts a card fetch, and the presenter's callbacks then call the show and hide methods here. The
 * static reloadPending flag lets other code ask for one more fetch on the next resume, and
 * reloadCards fetches on demand.
 */
package pl.tallatia.cofinapp.module.ui.cardListFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.card.verify.VerifyMarker;
import app.cof.ui.base.BaseFragment;
import pl.tallatia.cofinapp.module.api.models.Card;

public class CardsListFragment extends BaseFragment implements VerifyMarker {

    private FragmentViews views;
    /**
     * Static so other code can request a reload. onResume consumes it once, and creating a new view
     * clears it.
     */
    public static boolean reloadPending = false;

    CardsPresenter presenter;
    private CardsAdapter adapter;

    public CardsListFragment() {


    }

    /**
     * Static so the toolbar listener can reach the package-private presenter; presenter is null
     * until onCreateView has run.
     */
    static void addCardFromMenu(final CardsListFragment f) {
        f.presenter.startAddCard(f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(pl.tallatia.gopay.R.layout.cof_fragment_cards_list, container, false);

        views = new FragmentViews(v);

        // A fresh presenter for each created view, bound to this fragment before its first fetch
        // starts.
        presenter = new CardsPresenter();
        presenter.attachFragment(this);

        // attachFragment already fetched, so a pending request is dropped to avoid a second fetch
        // in the next onResume.
        reloadPending = false;

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        setupToolbar(pl.tallatia.gopay.R.menu.cof_menu_cards_list, new AddCardMenuListener(this), pl.tallatia.gopay.R.string.cards_fragment_title);

        if(reloadPending) {
            presenter.loadCards();
            // Cleared after the fetch starts, so each request causes only one reload.
            reloadPending = false;
        }

    }

    public void reloadCards() {
        // The toolbar is set up again before fetching, the same way onResume does it.
        setupToolbar(pl.tallatia.gopay.R.menu.cof_menu_cards_list, new AddCardMenuListener(this), pl.tallatia.gopay.R.string.cards_fragment_title);

        presenter.loadCards();
    }

    public void hideCardList() {
        views.cardsRecycler.setVisibility(View.GONE);
    }

    public void hideNoCardsMessage() {
        views.noCardsView.setVisibility(View.GONE);
    }

    public void hideProgress() {
        views.progressBar.setVisibility(View.GONE);
    }

    /**
     * Each call sets a new adapter and layout manager, replacing the previous list instead of
     * updating it.
     */
    public void showCards(ArrayList<Card> cards) {
        views.cardsRecycler.setVisibility(View.VISIBLE);

        // A click on a card's delete button asks for confirmation before deleting it
        adapter = new CardsAdapter(cards, new CardsAdapter.CardViewHolder.CardDeleteListener() {
            @Override
            public void delete(int position) {
                // The position indexes the same list the adapter was built with; for example,
                // tapping the third row asks to delete cards.get(2).
                presenter.showDeleteConfirmation(cards.get(position));
            }
        });

        views.cardsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        views.cardsRecycler.setAdapter(adapter);
    }

    public void showNoCards() {
        views.noCardsView.setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        views.progressBar.setVisibility(View.VISIBLE);
    }

    public static class FragmentViews {
        RecyclerView cardsRecycler;
        TextView noCardsView;
        ProgressBar progressBar;

        public FragmentViews(View v) {
            this.noCardsView = v.findViewById(pl.tallatia.gopay.R.id.cards_list_fragm_tv_no_cards);
            this.progressBar = v.findViewById(pl.tallatia.gopay.R.id.cards_list_fragm_pb);
            this.cardsRecycler = v.findViewById(pl.tallatia.gopay.R.id.cards_list_fragm_rv);
        }
    }
}
