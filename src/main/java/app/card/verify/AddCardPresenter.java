/*
 * Drives adding a payment card from the new-card form and then verifying it, as a presenter bound
 * to a CardNewFragment. submitCard validates the fields and posts the card; the post listener
 * stores the returned cardId and picks the verification path from CofLauncher.verificationType.
 * The strong path runs through loadCards, 3-D Secure initialisation, optional finalisation and an
 * amount check, and each listener starts the next API call from its onSuccess. The fields cardId,
 * card and transaction are filled in that order by successive listeners and read by later ones, so
 * each step relies on the one before it having succeeded. Every listener shows a wait dialog on
 * start and dismisses it on end.
 */
package app.card.verify;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.devspark.appmsg.AppMsg;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import app.cof.core.CofLauncher;
import app.ui.helpers.DatePickerFragment;
import app.cof.amount.VerifyAmountFragment;
import app.cof.ui.base.PresenterHolder;
import app.cof.webview.TransactionData;
import app.cof.webview.Verify3dsFragment;
import pl.tallatia.cofinapp.module.api.core.ApiEngine;
import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.GetCardsListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PostCardsListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PutCheckAmountListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PutFinalize3dsListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PutInitialize3dsListener;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PutVerifyLightListener;
import pl.tallatia.cofinapp.module.api.models.Card;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.GetCardsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.GetMerchantDetailsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PostCardsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PutFinalize3dsResponse;
import pl.tallatia.cofinapp.module.api.response.CofApiResponses.PutInitialize3dsResponse;
import pl.tallatia.cofinapp.module.ui.cardListFragment.CardsListFragment;
import pl.tallatia.cofinapp.module.ui.cofMain.CofMainActivity;
import pl.tallatia.gopay.R;

/**
 * The listeners are fields created with the presenter, so repeated API calls reuse the same
 * instances, and all of them reach the view through getPresenter().
 */
public class AddCardPresenter extends PresenterHolder<CardNewFragment> {

    /**
     * Server id of the card just posted, set in postCardsListener.onSuccess; it is compared as a
     * string against each fetched card's id to find that card again.
     */
    protected String cardId;
    /**
     * The fetched card whose id matches cardId, set only when getCards finds it; the 3-D Secure
     * and amount steps read its id.
     */
    protected Card card;
    /**
     * Built from the initialise-3-D-Secure response and the typed CVV; the finalise step reuses it
     * and it is handed to the next fragment.
     */
    protected TransactionData transaction;

    /**
     * Handles the result of postCard; server-side rejections of the number or expiry are shown on
     * the matching input field.
     */
    private PostCardsListener postCardsListener = new PostCardsListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissDialog();
        }

        @Override
        public void onSuccess(PostCardsResponse data) {
            CardsListFragment.reloadPending = true;
            cardId=data.getCardId();
            // The checks run in this order, so a verification type that contains both the strong
            // and light markers takes the strong path; a type matching none of the three ends in
            // the generic error toast.
            if(CofLauncher.verificationType.contains(GetMerchantDetailsResponse.STRONG_VERIFICATION)) {
                // No API call is made here; the strong path continues only when loadCards is
                // called.
                getPresenter().showVerifyDialog();
            }
            else if(CofLauncher.verificationType.contains(GetMerchantDetailsResponse.LIGHT_VERIFICATION)) {
                // Light verification sends the CVV still in the form, together with the new card
                // id and the merchant id.
                ApiEngine.putVerifyLight(cardId, CofLauncher.merchantId, getPresenter().views.cvv.getText()
                        .toString(), putVerifyLightListener);
            }
            else if (CofLauncher.verificationType.contains(GetMerchantDetailsResponse.WITHOUT_VERIFICATION)) {
                // Without verification the card counts as accepted at once: the main screen is
                // flagged to reload and the form is closed by a back press.
                getPresenter().showInfoDialog(R.string.resp_auth_ok);
                CofMainActivity.reloadOnFocus = true;
                getPresenter().getActivity().onBackPressed();

            }
            else
                getPresenter().showToastResource(R.string.general_unexpected_error);
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS code, String message) {
            getPresenter().showToastMessage("Error: " + message);
        }

        @Override
        public void onInvalidCardNo() {
            // These reuse the same field error messages that validateInputs shows, so client-side
            // and server-side rejections look alike.
            getPresenter().showInputError(getPresenter().views.cardNumber,
                    R.string.cards_new_fragment_val_incorrect_card_number);
        }

        @Override
        public void onInvalidCardExp() {
            getPresenter().showInputError(getPresenter().views.expDate,
                    R.string.cards_new_fragment_val_enter_correct_date);
        }

        @Override
        public void onInvalidCardDesc() {
        }

        @Override
        public void onResponseFailure() {
            getPresenter().showToastResource(R.string.resp_register_unexpected_error);
        }

        @Override
        public void onUnknownError() {
            getPresenter().showToastResource(R.string.resp_register_unexpected_error);
        }

        @Override
        public void onCardAlreadyExists() {
            AppMsg.makeText(getPresenter().getActivity(), R.string.resp_cards_add_card_already_exists_in_db, AppMsg.STYLE_INFO).show();
        }

        @Override
        public void onDescRequired() {
        }
    };
    /**
     * Fetches the user's cards after a strong-verification post to find the new card by cardId;
     * its onEnd also closes the verify dialog.
     */
    private GetCardsListener getCardsListener = new GetCardsListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissDialog();
            getPresenter().dismissVerifyDialog();
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS code, String message) {
            getPresenter().showToastMessage("Error: " + message);
        }

        @Override
        public void onCantFindUser() {
            AppMsg.makeText(getPresenter().getActivity(), "Cannot find user", AppMsg.STYLE_ALERT).show();
        }

        @Override
        public void onResponseFailure() {
            getPresenter().showToastResource(R.string.general_response_failure_error);
        }

        @Override
        public void onUnknownError() {
            getPresenter().showToastResource(R.string.general_unexpected_error);
        }

        @Override
        public void onSuccess(GetCardsResponse data) {
            // Ids are compared through String.valueOf because cardId is a string from the post
            // response; the first match wins and starts 3-D Secure initialisation with a fixed
            // callback address.
            for(Card crd: data.getCards() ){
                if(String.valueOf(crd.getId()).equals(cardId)){
                    card = crd;
                    ApiEngine.putInitialize3ds(card.getId().toString(), "http://beta.payments.example/masterpass/callback3ds", putInitialize3dsListener);
                    return;
                }
            }
            // Reached when no fetched card matches cardId, including when the list is empty; card
            // keeps its previous value and the flow stops here.
            getPresenter().dismissVerifyDialog();
            getPresenter().showToastResource(R.string.general_unexpected_error);
        }
    };
    /**
     * Handles 3-D Secure initialisation and decides whether the user must see a bank page before
     * finalisation.
     */
    private PutInitialize3dsListener putInitialize3dsListener = new PutInitialize3dsListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissDialog();
        }

        @Override
        public void onSuccess(PutInitialize3dsResponse data) {
            Bundle args = new Bundle();
            args.putSerializable("verify_card", card);
            // The payment id arrives as a string and is parsed to an int, so a non-numeric value
            // throws NumberFormatException here; the CVV is read from the form at this moment.
            transaction = new TransactionData(Integer.parseInt(data.getCardVerify().getPaymentId()),card.getId().toString(), getPresenter().views.cvv.getText().toString(),data.getCardVerify().getPageContent(),"");
            args.putSerializable("transaction", transaction);

            // Empty page content means there is no page to show, so finalisation is called
            // directly with an empty third argument; otherwise Verify3dsFragment receives the card
            // and transaction under the keys verify_card and transaction.
            if(TextUtils.isEmpty(data.getCardVerify().getPageContent())){
                ApiEngine.putFinalize3ds(String.valueOf(card.getId()), transaction.getPaymentToken(),
                        "", String.valueOf(transaction.getSequence()), putFinalize3dsListener);

            }
            else{
                getPresenter().replaceFragment(new Verify3dsFragment(), true
                        , "card3DSVerify", args);
            }
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS code, String message) {
            getPresenter().showToastMessage("Error: " + message);
        }

        @Override
        public void onResponseFailure() {
            getPresenter().showToastResource(R.string.general_response_failure_error);
        }

        @Override
        public void onUnknownError() {
            getPresenter().showToastResource(R.string.general_unexpected_error);
        }
    };
    /**
     * Handles 3-D Secure finalisation; it reads card and transaction, so it must run after
     * initialisation has set them.
     */
    private final PutFinalize3dsListener putFinalize3dsListener = new PutFinalize3dsListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissDialog();
        }

        @Override
        public void onSuccess(PutFinalize3dsResponse data) {

            // When the server asks for amount validation, the user enters the amount in
            // VerifyAmountFragment; otherwise the amount check is sent at once with a null amount.
            if (data.getCardVerify().getAmountValidation()) {
                Bundle args = new Bundle();
                args.putSerializable("verify_card", card);
                args.putSerializable("transaction", transaction.setAmountValidation(data.getCardVerify().getAmountValidation()));
                getPresenter().replaceFragment(new VerifyAmountFragment(), true
                        , "verifyAmount", args);
            } else {
                ApiEngine.putCheckAmount(String.valueOf(card.getId()), null,putCheckAmountListener);
            }

        }

        @Override
        public void onCardIsAlreadyVerified() {
            getPresenter().showToastResource(R.string.cards_fragment_card_already_verified);
        }

        @Override
        public void onCantFindCard() {

        }

        @Override
        public void onInvalidPaymentId() {

        }

        @Override
        public void onInvalidCard() {

        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS code, String message) {
            getPresenter().showToastMessage("Error: " + message);
        }

        @Override
        public void onResponseFailure() {
            getPresenter().showToastResource(R.string.general_response_failure_error);
        }

        @Override
        public void onUnknownError() {
            getPresenter().showToastResource(R.string.general_unexpected_error);
        }
    };
    /**
     * Final step of the amount path that needs no user input; success ends the flow in the same
     * way as the light and no-verification paths.
     */
    private PutCheckAmountListener putCheckAmountListener = new PutCheckAmountListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissDialog();
        }

        @Override
        public void onSuccess() {
            getPresenter().showInfoDialog(R.string.resp_auth_ok);
            CofMainActivity.reloadOnFocus = true;
            getPresenter().getActivity().onBackPressed();
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS code, String message) {
            getPresenter().showToastMessage("Error: " + message);
        }

        @Override
        public void onResponseFailure() {
            getPresenter().showToastResource(R.string.general_response_failure_error);
        }

        @Override
        public void onUnknownError() {
            getPresenter().showToastResource(R.string.general_unexpected_error);
        }
    };
    /**
     * Result of light verification; success closes the form like the other completed paths, while
     * card-not-found, unsupported-method and already-verified each get their own toast.
     */
    PutVerifyLightListener putVerifyLightListener = new PutVerifyLightListener() {

        public void onStart() {
            getPresenter().showPleaseWait();
        }

        public void onEnd() {
            getPresenter().dismissDialog();
        }

        public void onSuccess() {
            getPresenter().showInfoDialog(R.string.resp_auth_ok);
            CofMainActivity.reloadOnFocus = true;
            getPresenter().getActivity().onBackPressed();
        }

        public void onError(ApiStatus.RESPONSE_STATUS code, String message) {
            getPresenter().showToastMessage("Error: " + message);
        }

        public void onCardNotFound() {
            getPresenter().showToastResource(R.string.resp_initialize3ds_card_not_found);
        }

        public void onMethodNotSupported() {
            getPresenter().showToastResource(R.string.general_method_not_supported);
        }

        public void onResponseFailure() {
            getPresenter().showToastResource(R.string.general_response_failure_error);
        }

        public void onUnknownError() {
            getPresenter().showToastResource(R.string.general_unexpected_error);
        }

        public void onCardIsAlreadyVerified() {
            getPresenter().showToastResource(R.string.cards_fragment_card_already_verified);
        }
    };

    /**
     * Checks all four fields without stopping at the first failure, so every bad field shows its
     * error at once; each error is cleared first, so fields that have been corrected lose stale
     * messages. Returns true only when every check passes.
     */
    private boolean validateInputs() {
        boolean validated = true;

        getPresenter().clearInputError(getPresenter().views.cardNumber);
        // Whitespace is stripped, so grouped input such as four blocks of four digits counts as 16
        // digits; anything else, including 15 or 19 digits or any non-digit, is rejected.
        String cardNumber = getPresenter().views.cardNumber.getText().toString().replaceAll("\\s+", "").replaceAll(" ", "");
        boolean cardNumberIsAllDigits = cardNumber.matches("[0-9]+");
        if (!cardNumberIsAllDigits || cardNumber.length() != 16) {
            getPresenter().showInputError(getPresenter().views.cardNumber, R.string.cards_new_fragment_val_incorrect_card_number);
            validated = false;
        }

        getPresenter().clearInputError(getPresenter().views.description);
        if (TextUtils.isEmpty(getPresenter().views.description.getText().toString())) {
            getPresenter().showInputError(getPresenter().views.description, R.string.general_fill_correct_data);
            validated = false;
        }

        getPresenter().clearInputError(getPresenter().views.expDate);
        // The field holds month and year as MM-yyyy, and prefixing day 01 makes a full dd-MM-yyyy
        // date. For example, 13-YYYY rolls into January of the following year, and 3-YYYY formats
        // back as 03-YYYY, so both fail the round-trip comparison.
        String inputtedMonthYear = "01-" + getPresenter().views.expDate.getText().toString();
        boolean expDateIsValid;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            // a lenient parse of an out-of-range date formats back differently
            expDateIsValid = sdf.format(sdf.parse(inputtedMonthYear)).equals(inputtedMonthYear);
        } catch (ParseException e) {
            expDateIsValid = false;
        }

        if (!expDateIsValid) {
            getPresenter().showInputError(getPresenter().views.expDate, R.string.cards_new_fragment_val_enter_correct_date);
            validated = false;
        }

        getPresenter().clearInputError(getPresenter().views.cvv);
        // Only a minimum length of three characters is enforced for the CVV.
        if (TextUtils.isEmpty(getPresenter().views.cvv.getText().toString())
                || getPresenter().views.cvv.getText().toString().length() < 3) {
            getPresenter().showInputError(getPresenter().views.cvv, R.string.general_fill_correct_data);
            validated = false;
        }
        return validated;
    }

    /**
     * Starts the strong-verification chain; getCardsListener then needs the cardId from a
     * successful post to find the card.
     */
    public void loadCards() {
        ApiEngine.getCards(getCardsListener);
    }

    /**
     * Shows a picker and writes the chosen month and year into the expiry field in the MM-yyyy
     * form that validateInputs expects; the chosen day is discarded.
     */
    void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        date.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                StringBuilder sb = new StringBuilder();
                // DatePicker months are zero-based, so month < 9 means a shown month of 1 to 9
                // that needs a leading zero: month 2 gives 03, while month 10 gives 11.
                if (month < 9) {
                    sb.append("0");
                }
                sb.append(month + 1).append("-").append(year);
                getPresenter().views.expDate.setText(sb);
            }
        });
        date.show(getPresenter().getParentFragmentManager(), "MonthYearPickerDialog");
    }

    /**
     * Does nothing when validation fails, since validateInputs has already marked the bad fields.
     */
    public void submitCard() {
        if (validateInputs()) {
            Card newCard = new Card();
            // The expiry MM-20yy becomes MM/20yy and then MM/yy; only spaces are removed from the
            // number, and the card is always sent as the default.
            newCard.setCardNumber(getPresenter().views.cardNumber.getText().toString()
                    .replace(" ", ""))
                    .setDescription(getPresenter().views.description.getText().toString())
                    .setExpDate(getPresenter().views.expDate.getText().toString()
                            .replace("-", "/").replaceFirst("20", "")) //used replaceF so not to replace not "20" deeper in string
                    .setDefault(true);
            // The result arrives in postCardsListener, which picks the verification path.
            ApiEngine.postCard(newCard, postCardsListener);
        }
    }
}
