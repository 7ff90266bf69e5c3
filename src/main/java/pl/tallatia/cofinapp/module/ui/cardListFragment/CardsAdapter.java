/*
 * Binds a list of cards to RecyclerView rows, each showing the card's description and a delete
 * button. The adapter reads the list it was given by index, so the list's size sets the row count
 * and each position maps straight to one card. Each holder keeps the delete listener and reports
 * its own adapter position when its delete button is tapped, and the listener turns that position
 * back into a card.
 */
package pl.tallatia.cofinapp.module.ui.cardListFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pl.tallatia.cofinapp.module.api.models.Card;
import pl.tallatia.gopay.R;

public class CardsAdapter  extends RecyclerView.Adapter<CardsAdapter.CardViewHolder> {
    CardViewHolder.CardDeleteListener deleteListener;
    /**
     * Held by reference and read on every bind and count, so changes to the list appear only after
     * the adapter is notified or replaced.
     */
    ArrayList<Card> cards;

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        Card card = cards.get(position);

        // Set on each bind because RecyclerView reuses holders across positions.
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.cardName.setText(card.getDescription());
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cof_item_cards_list, null);

        return new CardViewHolder(view, deleteListener);

    }

    public CardsAdapter(ArrayList<Card> cards, CardViewHolder.CardDeleteListener listener) {
        this.cards = cards;
        this.deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView deleteButton;
        public TextView cardName;
        private CardDeleteListener deleteListener;

        public CardViewHolder(View view, CardDeleteListener listener) {
            super(view);

            this.deleteListener = listener;
            this.cardName = view.findViewById(R.id.item_card_list_tv_card_name);
            this.deleteButton = view.findViewById(R.id.item_card_list_tv_delete);

            this.deleteButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Passes the holder's position at click time rather than one captured at bind time.
            deleteListener.delete(getAdapterPosition());
        }

        public interface CardDeleteListener {
            void delete(int position);
        }
    }
}
