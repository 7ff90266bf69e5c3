/*
 * Runs the mPIN step of card verification. The user types the mPIN twice, and both entries must be
 * exactly four matching digits. SoapCardsVerify3DSTask is then started with the card details held
 * in PaymentSession and that PIN. On success, RefreshTask reloads the card list, which is stored
 * in the session before the activity finishes with RESULT_OK. A rejection finishes the activity
 * with code 2013 instead. Both task callbacks share the busy flag, which blocks the menu while any
 * request is running.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.card.CardInfo;
import pay.wallet.sdk.api.callback.ResultListener;
import app.tallatia.sdk.card.listener.TaskCallback;
import pay.wallet.sdk.api.task.RefreshTask;
import app.tallatia.sdk.card.task.SoapCardsVerify3DSTask;
import tallatia.session.PaymentSession;
import app.log.Logger;
import pl.tallatia.gopay.R;

public class TallatiaApiCardVerifyFragment extends BaseFragment {

    private static final String TAG = TallatiaApiCardVerifyFragment.class.getSimpleName();

    /**
     * Bound in onCreateView, so they exist before the save item can be handled in
     * onOptionsItemSelected.
     */
    private EditText pinEdit, pinAgainEdit;
    private String pin, pinAgain;
    /**
     * Receives the outcome of SoapCardsVerify3DSTask. A successful verification does not close the
     * screen at once. It chains a RefreshTask reporting to verifyCallback, so the activity ends
     * only after the card list has been reloaded.
     */
    private TaskCallback taskCallback = new TaskCallback() {
        @Override
        public void onSuccess() {
            RefreshTask refreshTask = new RefreshTask(verifyCallback);
            refreshTask.execute();
        }
        @Override
        public void onStart() {
            // The busy flag is raised in onStart and cleared in onFinish by both callbacks, so it
            // covers the verify task and the refresh that follows it.
            busy = true;
            showProgress();
        }
        @Override
        public void onFinish() {
            busy = false;
            hideProgress();
        }
        @Override
        public void onUnexpectedError() {
            Toast.makeText(getAppContext(), R.string.resp_cardverify_unexcepted_error, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onTimeout() {
        }
        @Override
        public void onRequestError() {
            Toast.makeText(getAppContext(), R.string.resp_cardverify_unexcepted_error, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onResponseError() {
            Toast.makeText(getAppContext(), R.string.resp_cardverify_unexcepted_error, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onStatusError() {
            Toast.makeText(getAppContext(), R.string.resp_cardverify_unexcepted_error, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onVerifyRejected() {
            // Returns the custom result code 2013 rather than RESULT_OK or RESULT_CANCELED, so the
            // caller can tell a rejected verification apart from success or cancel.
            getActivity().setResult(2013);
            getActivity().finish();
        }
    };

    /**
     * Receives the outcome of RefreshTask. Only onCardsLoaded moves the flow forward. The other
     * outcomes only toggle progress, leaving this screen open with no message.
     */
    private ResultListener verifyCallback = new ResultListener() {
        @Override
        public void onNoCards() {
        }
        @Override
        public void onStart() {
            busy = true;
            showProgress();
        }
        @Override
        public void onFinish() {
            busy = false;
            hideProgress();
        }
        @Override
        public void onServerError() {
        }
        @Override
        public void onResponseError() {
        }
        @Override
        public void onCardsLoaded(ArrayList<CardInfo> cardInfoList) {
            PaymentSession paymentSession = PaymentSession.getInstance(getAppContext());
            // The reloaded list replaces the session's cards, and init is called afterwards so the
            // session works with them before the result is returned.
            paymentSession.setCards(cardInfoList);
            paymentSession.init(getAppContext());

            Toast.makeText(getAppContext(), R.string.resp_cardverify_success, Toast.LENGTH_LONG).show();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    };

    private boolean busy;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning early while busy stops a second tap on save from starting another verification
        // while one is still running.
        if (busy) return false;
        int id = item.getItemId();
        if (id == R.id.upaidapi_menu_save) {
            Logger.debug(TAG, "validating mPIN");

            pin = pinEdit.getText().toString();
            pinAgain = pinAgainEdit.getText().toString();
            boolean pinValid = true;
            // isDigitsOnly is true for an empty string, so the length checks are what reject empty
            // input. For example, "12a4" fails here, while "1234" with "1243" passes here but
            // fails the equality check below.
            if (TextUtils.isDigitsOnly(pin) && TextUtils.isDigitsOnly(pinAgain) && pin.length() == 4 && pinAgain.length() == 4) {
                if (pin.equals(pinAgain)) {
                    Logger.debug(TAG, "mPIN ok");
                } else {
                    Toast.makeText(getAppContext(), R.string.upaidapi_validate_mpin_different_mpin, Toast.LENGTH_LONG).show();
                    Logger.debug(TAG, "mPINs are different");
                    pinValid = false;
                }
            } else {
                Toast.makeText(getAppContext(), R.string.upaidapi_validate_mpin_wrong_mpin, Toast.LENGTH_LONG).show();
                Logger.debug(TAG, "mPIN wrong length or no digits");
                pinValid = false;
            }

            // Only pin is sent to the task; pinAgain serves only for the comparison above.
            if (pinValid) {
                PaymentSession paymentSession = PaymentSession.getInstance(getAppContext());
                PaymentSession.CardDetails cardDetails = paymentSession.getCardInfo();
                Logger.debug(TAG, "Startyin SoapCardsVerify3DSTask, setting mPIN");
                // Number, type, info and token all come from the session's current card details,
                // so they must have been set before this screen is used.
                SoapCardsVerify3DSTask cardsVerifyTask = new SoapCardsVerify3DSTask(taskCallback, cardDetails.getNumber(), cardDetails.getType(), cardDetails.getInfo(), pin, cardDetails.getToken());
                cardsVerifyTask.execute();
            }
        } else if (id == android.R.id.home) {
            // The home arrow behaves like the back button.
            getActivity().onBackPressed();
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.upaidapi_menu_cardadd, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.upaidapi_fragment_card_verify, container, false);
        // Needed so that onCreateOptionsMenu is called and the save item handled above is present.
        setHasOptionsMenu(true);

        TextView phoneText = (TextView) v.findViewById(R.id.upaidapi_fragment_textview_phone);
        showLoggedUser(phoneText);

        TextView cardNumberText = (TextView) v.findViewById(R.id.upaidapi_fragment_cardverify_textview_cardname);
        pinEdit = (EditText) v.findViewById(R.id.upaidapi_fragment_cardverify_edittext_mpin);
        pinAgainEdit = (EditText) v.findViewById(R.id.upaidapi_fragment_cardverify_edittext_mpin_again);

        PaymentSession paymentSession = PaymentSession.getInstance(getAppContext());
        // Shows the masked number of the session's selected card, not the number from getCardInfo
        // that is sent when verifying.
        cardNumberText.setText(paymentSession.getSelectedCard().getMaskedNumber());

        return v;
    }
}
