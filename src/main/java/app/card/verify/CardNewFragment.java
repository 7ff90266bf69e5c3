/*
 * Runs the form for adding a new card. onCreateView builds the views, creates an AddCardPresenter
 * and hands it this fragment, then sends all the clickable views to one shared listener. Hint
 * icons open an info dialog with matching text, the expiry field opens the presenter's date
 * picker, and the add button asks the presenter to submit. The presenter can then open the verify
 * dialog, whose OK button asks it to reload cards. On back press the parent callback reloads its
 * card list, so setParentCallback must first be given a CardsListFragment.
 */
package app.card.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import app.ui.helpers.CardNumberWatcher;
import app.cof.ui.base.BaseFragment;

import pl.tallatia.cofinapp.module.ui.cardListFragment.CardsListFragment;
import pl.tallatia.gopay.R;

public class CardNewFragment extends BaseFragment implements BackPressHandler {

    /**
     * Set by showVerifyDialog and closed by dismissVerifyDialog; it stays null until the first
     * verify dialog is shown.
     */
    private MaterialDialog              verifyDialog;
    private AddCardPresenter presenter;
    private VerifyMarker     parentCallback;

    /**
     * Filled in onCreateView; the click listener compares against these fields, so it only works
     * after the view exists.
     */
    public  CardNewViewHolder views;

    /**
     * One listener for every clickable view, which picks its branch by comparing view references,
     * not ids.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This value stays 0 only on paths that return before showInfoDialog.
            int dialogText = 0;

            if (v == views.numberHint) {
                dialogText = R.string.cards_new_fragment_dialog_hint_number;
            } else if (v == views.cvcHint) {
                dialogText = R.string.cards_new_fragment_dialog_hint_cvc;
            } else if (v == views.expiryHint) {
                dialogText = R.string.cards_new_fragment_dialog_hint_date;
            } else if (v == views.nameHint) {
                dialogText = R.string.cards_new_fragment_dialog_hint_name;
            } else if (v == views.expDate) {
                // The expiry field is not focusable, so a tap arrives here instead of opening the
                // keyboard.
                presenter.showDatePicker();
                return;
            } else if (v == views.addCardButton) {
                presenter.submitCard();
                return;
            } else {
                return;
            }

            showInfoDialog(dialogText);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cof_fragment_card_new, container, false);
        views = new CardNewViewHolder(rootView);
        presenter = new AddCardPresenter();
        presenter.setPresenter(this);

        // Without this the field would take focus and accept typed text instead of going through
        // the date picker.
        views.expDate.setFocusable(false);
        views.expDate.setOnClickListener(clickListener);

        // The watcher is given the same field it listens to.
        views.cardNumber.addTextChangedListener(new CardNumberWatcher(views.cardNumber));
        views.numberHint.setOnClickListener(clickListener);
        views.cvcHint.setOnClickListener(clickListener);
        views.expiryHint.setOnClickListener(clickListener);
        views.nameHint.setOnClickListener(clickListener);
        views.addCardButton.setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, because the toolbar is shared statically in BaseFragment and
        // another fragment may have replaced its menu and title.
        setupToolbar(R.menu.cof_menu_card_new, new CardNewMenuListener(this), R.string.cards_new_fragment_title);
    }

    @Override
    public boolean handleBackPress() {
        ((CardsListFragment) parentCallback).reloadCards();
        // Returning false reports the back press as not consumed by this fragment.
        return false;
    }


    public void dismissVerifyDialog() {
        // If no verify dialog was ever shown, the null reference throws and the exception is
        // swallowed, so the call does nothing.
        try {
            verifyDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void setParentCallback(VerifyMarker callback) {
        this.parentCallback = callback;
    }

    public void showInfoDialog(int content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.content(content);
        builder.theme(Theme.LIGHT);
        builder.positiveText(R.string.general_ok_capital);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog infoDialog, DialogAction dialogAction) {
                infoDialog.dismiss();
            }
        });
        builder.show();
    }

    public void showVerifyDialog() {
        MaterialDialog.Builder newCard = new MaterialDialog.Builder(getActivity());
        newCard.content(R.string.cards_new_fragment_verify_dialog_message);
        newCard.theme(Theme.LIGHT);
        newCard.positiveText(R.string.general_ok_capital);
        // With cancelable set to false, back and outside taps cannot close it; only OK, which also
        // triggers a card reload, can.
        newCard.cancelable(false);
        newCard.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                presenter.loadCards();
            }
        });
        // The shown dialog is kept so that dismissVerifyDialog can close it later.
        verifyDialog = newCard.show();
    }

    /**
     * Looks up each input and hint icon by id once. The description field is the one the name hint
     * refers to.
     */
    public static class CardNewViewHolder {
        EditText  description;
        EditText  cardNumber;
        EditText  expDate;
        EditText  cvv;
        ImageView numberHint;
        ImageView cvcHint;
        ImageView expiryHint;
        ImageView nameHint;
        Button    addCardButton;

        public CardNewViewHolder(View v) {
            description = v.findViewById(R.id.cof_card_new_fragm_et_card_name);
            cardNumber = v.findViewById(R.id.cof_card_new_fragm_et_card_number);
            expDate = v.findViewById(R.id.cof_card_new_fragm_et_date);
            cvv = v.findViewById(R.id.cof_card_new_fragm_et_cvc);
            cvcHint = v.findViewById(R.id.cof_card_new_fragm_iv_hint_cvc);
            expiryHint = v.findViewById(R.id.cof_card_new_fragm_iv_hint_date);
            nameHint = v.findViewById(R.id.cof_card_new_fragm_iv_hint_name);
            numberHint = v.findViewById(R.id.cof_card_new_fragm_iv_hint_number);
            addCardButton = v.findViewById(R.id.cof_card_new_fragm_btn_add_card);
        }
    }
}
