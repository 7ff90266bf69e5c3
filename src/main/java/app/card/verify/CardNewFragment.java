package app.card.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import d.a.a.g_2;
import d.a.a.k;

import app.ui.helpers.CardNumberWatcher;
import app.cof.ui.base.BaseFragment;

import pl.tallatia.cofinapp.module.ui.cardListFragment.CardsListFragment;
import pl.tallatia.gopay.R;

public class CardNewFragment extends BaseFragment implements Validatable {

    private g_2              verifyDialog;
    private AddCardPresenter presenterHolder;
    private VerifyMarker     parentCallback;

    public  CardNewViewHolder views;

    /**
     * One listener serves every click: hint icons open an explanation dialog, the expiry field
     * opens the date picker, and the add button submits; any other view is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This value stays 0 only on paths that return before showErrorDialog.
            int dialogText = 0;

            if (v == views.numberHint) {
                dialogText = R.string.cards_new_fragment_dialog_hint_number;
            } else if (v == views.cvcHint) {
                dialogText = R.string.cards_new_fragment_dialog_hint_cvc;
            } else if (v == views.expiryHint) {
                dialogText = R.string.cards_new_fragment_dialog_hint_date;
            } else if (v == views.nameHint) {
                dialogText = R.string.cards_new_fragment_dialog_hint_name;
            } else if (v == views.expiryInput) {
                presenterHolder.showDatePicker();
                return;
            } else if (v == views.addCardButton) {
                presenterHolder.submitCard();
                return;
            } else {
                return;
            }

            showErrorDialog(dialogText);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cof_fragment_card_new, container, false);
        views = new CardNewViewHolder(rootView);
        // This fragment is handed to the presenter, and the click handlers and the verify dialog
        // call back through it.
        presenterHolder = new AddCardPresenter();
        presenterHolder.setPresenter(this);

        // Not focusable, so a tap goes to the click listener and the date picker instead of
        // focusing the field for typing.
        views.expiryInput.setFocusable(false);
        views.expiryInput.setOnClickListener(clickListener);

        views.cardNumberInput.addTextChangedListener(new CardNumberWatcher(views.cardNumberInput));
        views.numberHint.setOnClickListener(clickListener);
        views.cvcHint.setOnClickListener(clickListener);
        views.expiryHint.setOnClickListener(clickListener);
        views.nameHint.setOnClickListener(clickListener);
        views.addCardButton.setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public void p0() {
        super.p0();
        // Rebuilds the card-new toolbar menu and title every time this runs.
        setupToolbar(R.menu.cof_menu_card_new, new CardNewMenuListener(this), R.string.cards_new_fragment_title);
    }

    @Override
    public boolean isValid() {
        ((CardsListFragment) parentCallback).reloadCards();
        return false;
    }


    /**
     * Exceptions are swallowed, including a null dialog when showVerifyDialog never ran.
     */
    public void dismissVerifyDialog() {
        try {
            verifyDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void setParentCallback(VerifyMarker callback) {
        this.parentCallback = callback;
    }

    public void showErrorDialog(int content) {
        g_2.a errorHint = new g_2.a(l());
        errorHint.f(content);
        errorHint.E(k.LIGHT);
        errorHint.A(R.string.general_ok_capital);
        errorHint.x(new g_2.h_2() {
            @Override
            public void a(g_2 infoDialog, d.a.a.b dialogAction) {
                infoDialog.dismiss();
            }
        });
        errorHint.D();
    }

    /**
     * The reference is kept so dismissVerifyDialog can close the dialog later; its callback
     * reloads the cards through the presenter.
     */
    public void showVerifyDialog() {
        g_2.a newCard = new g_2.a(l());
        newCard.f(R.string.cards_new_fragment_verify_dialog_message);
        newCard.E(k.LIGHT);
        newCard.A(R.string.general_ok_capital);
        newCard.d(false);
        newCard.x(new g_2.h_2() {
            @Override
            public void a(g_2 dialog, d.a.a.b which) {
                presenterHolder.loadCards();
            }
        });
        verifyDialog = newCard.D();
    }

    /**
     * Holds the views found by id in the inflated card-new layout; an id missing from the layout
     * leaves its field null.
     */
    public static class CardNewViewHolder {
        EditText  cardNameInput;
        EditText  cardNumberInput;
        EditText  expiryInput;
        EditText  cvcInput;
        ImageView numberHint;
        ImageView cvcHint;
        ImageView expiryHint;
        ImageView nameHint;
        Button    addCardButton;

        public CardNewViewHolder(View v) {
            cardNameInput = (EditText) v.findViewById(R.id.cof_card_new_fragm_et_card_name);
            cardNumberInput = (EditText) v.findViewById(R.id.cof_card_new_fragm_et_card_number);
            expiryInput = (EditText) v.findViewById(R.id.cof_card_new_fragm_et_date);
            cvcInput = (EditText) v.findViewById(R.id.cof_card_new_fragm_et_cvc);
            cvcHint = (ImageView) v.findViewById(R.id.cof_card_new_fragm_iv_hint_cvc);
            expiryHint = (ImageView) v.findViewById(R.id.cof_card_new_fragm_iv_hint_date);
            nameHint = (ImageView) v.findViewById(R.id.cof_card_new_fragm_iv_hint_name);
            numberHint = (ImageView) v.findViewById(R.id.cof_card_new_fragm_iv_hint_number);
            addCardButton = (Button) v.findViewById(R.id.cof_card_new_fragm_btn_add_card);
        }
    }
}
