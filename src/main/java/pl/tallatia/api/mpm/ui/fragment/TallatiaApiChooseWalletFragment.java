/*
 * Lets the user pick between creating an account and paying through the Masterpass path, for the
 * first payment method in PaymentSession. The Masterpass path sends a SubmitTask built from that
 * product and the session amount. Its redirect text is stored as the order id, and the Masterpass
 * webview is opened under request 2006. A successful webview starts the payment activity under
 * request 2001, and only a successful payment returns RESULT_OK with its data to this activity's
 * caller. The busy flag, set by the task callback, blocks clicks and the home item while the
 * request runs.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.card.CartItem;
import app.card.TextResult;
import pay.wallet.sdk.api.callback.SelectorCallback;
import h.b.a.e.model.ClientInfo;
import pay.wallet.sdk.api.task.SubmitTask;
import app.sdk.core.Product;
import tallatia.session.PaymentSession;
import tallatia.session.UserPrefs;
import tallatia.ui.PhoneUtils;
import app.log.Logger;
import pl.tallatia.gopay.R;

import pl.tallatia.api.mpm.ui.activity.TallatiaApiCreateAccountActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiMasterpassWebviewActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiPaymentActivity;

public class TallatiaApiChooseWalletFragment extends BaseFragment {

    private static final String TAG = TallatiaApiChooseWalletFragment.class.getSimpleName();

    private TextView amountView, itemIdView, merchantView;
    private Button tallatiaButton;
    private ImageButton masterpassButton;

    /**
     * Receives the outcome of SubmitTask. All error paths show the same toast and leave the screen
     * open. Only onRedirectReceived continues the flow.
     */
    private SelectorCallback taskCallback = new SelectorCallback() {
        @Override
        public void onUnexpectedError() {
            Toast.makeText(getActivity(), R.string.resp_selector_error, Toast.LENGTH_LONG).show();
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
        public void onRequestError() {
            Toast.makeText(getActivity(), R.string.resp_selector_error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResponseError() {
            Toast.makeText(getActivity(), R.string.resp_selector_error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onRedirectReceived(TextResult textResult) {
            String redir = textResult.getText();
            PaymentSession paymentSession = PaymentSession.getInstance(getAppContext());
            // The redirect text is kept as the order id, and the session is initialised before the
            // webview activity starts so it can read it there.
            paymentSession.setOrderId(redir);
            Logger.debug(TAG, "redirect url " + redir);

            paymentSession.init(getAppContext());

            Intent intent = new Intent(getActivity(), TallatiaApiMasterpassWebviewActivity.class);
            startActivityForResult(intent, 2006);
        }
    };
    /**
     * Shared by the task callback, the click listener and the menu handler.
     */
    private boolean busy = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores both buttons while SubmitTask is running, so only one request is sent at a
            // time.
            if (busy) return;
            if (v == tallatiaButton) {
                Intent intent = new Intent(getActivity(), TallatiaApiCreateAccountActivity.class);
                // The account path starts no task here, so busy stays unchanged; the result comes
                // back under request code 2005.
                startActivityForResult(intent, 2005);
            } else if (v == masterpassButton) {
                PaymentSession paymentSession = PaymentSession.getInstance(getAppContext());
                // Always uses the first payment method, so the session must hold at least one. The
                // cart holds that single product with quantity 1, and the amount is sent as a
                // string in PLN.
                Product product = paymentSession.getPaymentMethods().get(0);
                CartItem cartItem = new CartItem(product.getDescription(), "", 1, product.getProductId());
                ClientInfo clientInfo = new ClientInfo("", String.valueOf(paymentSession.getAmount()), "PLN", cartItem);
                SubmitTask selectorTask = new SubmitTask(taskCallback, clientInfo);
                selectorTask.execute();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.upaidapi_fragment_choose_wallet, container, false);
        setHasOptionsMenu(true);

        amountView = (TextView) v.findViewById(R.id.upaidapi_fragment_choosewallet_textview_amount);
        itemIdView = (TextView) v.findViewById(R.id.upaidapi_fragment_choosewallet_textview_itemid);
        merchantView = (TextView) v.findViewById(R.id.upaidapi_fragment_choosewallet_textview_merchant);
        tallatiaButton = (Button) v.findViewById(R.id.upaidapi_fragment_choosewallet_button_tallatia);
        masterpassButton = (ImageButton) v.findViewById(R.id.upaidapi_fragment_choosewallet_imagebutton_mp);

        tallatiaButton.setOnClickListener(clickListener);
        masterpassButton.setOnClickListener(clickListener);

        UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());
        Logger.debug(TAG, "phone choose " + userPrefs.getPhone());

        PaymentSession paymentSession = PaymentSession.getInstance(getActivity().getApplicationContext());
        // The same first payment method supplies the three labels; each label is a resource prefix
        // followed by a product value.
        Product product = paymentSession.getPaymentMethods().get(0);

        amountView.setText(getString(R.string.upaidapi_pay_cost) + PhoneUtils.formatAmount(product.getProductId(), true));
        merchantView.setText(getString(R.string.upaidapi_pay_merchant) + product.getName());
        itemIdView.setText(getString(R.string.upaidapi_pay_itemid) + product.getDescription());
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Logger.debug(TAG, "onActivityResult: request " + requestCode + " result: " + resultCode);
        // Payment result: only RESULT_OK is passed on, with its data, to this activity's caller,
        // which then finishes. Other results leave this screen open.
        if (requestCode == 2001) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
            }
        } else if (requestCode == 2005) {
            // Account creation result: RESULT_OK closes this activity without setting a result of
            // its own.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    getActivity().finish();
            }
        } else if (requestCode == 2006) {
            // Masterpass webview result: RESULT_OK chains straight into the payment activity under
            // 2001. Cancel and every other code show the card-not-chosen toast and keep this
            // screen open.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Logger.debug(TAG, "start activity for result UPAIDAPI_REQUEST_CODE_PAY");
                    Intent intent = new Intent(getActivity(), TallatiaApiPaymentActivity.class);
                    startActivityForResult(intent, 2001);
                    break;
                case Activity.RESULT_CANCELED:
                default:
                    Toast.makeText(getActivity(), R.string.resp_selector_card_not_choosen, Toast.LENGTH_LONG).show();
            }
        } else {
            // Unknown request codes go to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While SubmitTask runs, even the home item is ignored.
        if (busy) return false;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return false;
    }
}
