/*
 * Screen where the user types an amount to confirm a card. It builds its views and presenter when
 * its view is created and reads the card from its arguments. Both the accept button and the
 * toolbar verify item lead to presenter.submit().
 */
package app.cof.amount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.cof.ui.base.BaseFragment;
import pl.tallatia.cofinapp.module.api.models.Card;
import pl.tallatia.gopay.R;

public class VerifyAmountFragment extends BaseFragment {
    /**
     * Looked up once from the inflated layout and read directly by the presenter for the amount
     * text and for error display.
     */
    public static class AmountViews {
        EditText amountField;
        Button acceptButton;

        public AmountViews(View container) {
            amountField = container.findViewById(R.id.card_verify_amount_fragm_et_freezed_amount);
            acceptButton = container.findViewById(R.id.card_verify_amount_fragm_btn_accept);
        }
    }

    public AmountViews views;
    VerifyAmountPresenter presenter;

    public Card card;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.submit();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View parentView = inflater.inflate(R.layout.cof_fragment_card_verification_amount, container, false);

        views = new AmountViews(parentView);

        presenter = new VerifyAmountPresenter();
        presenter.setPresenter(this);

        // Arguments must hold a Card under "verify_card"; the presenter later sends its id with
        // the amount.
        this.card = (Card) getArguments().getSerializable("verify_card");

        views.acceptButton.setOnClickListener(clickListener);
        
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Installed on every resume with a listener bound to this fragment.
        this.setupToolbar(R.menu.cof_menu_card_verify,
                new ToolbarVerifyClickListener(this),
                R.string.cards_new_fragment_title_verify);
    }
}
