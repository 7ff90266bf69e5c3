package pl.tallatia.gopay.feature.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.calls.ApiCalls;
import app.model.Transaction;
import app.cache.PrefsStore;
import app.ui.helpers.AppHelper;

import pl.tallatia.cofinapp.module.api.models.Payment;
import pl.welrilin.p24lib.transfer.PaymentResult;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;

/**
 * The type Payment activity.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.payment_tv_amount)
    TextView amountTextView;

    @BindView(R.id.payment_tv_desc)
    TextView descTextView;

    @BindView(R.id.payment_ll_mp)
    LinearLayout mpmContainer;

    @BindView(R.id.payment_ll_cof)
    LinearLayout cofContainer;

    @BindView(R.id.payment_ll_p24)
    LinearLayout p24Container;

    @BindView(R.id.payment_ll_blik)
    LinearLayout blikContainer;

    @BindView(R.id.app_bar)
    Toolbar toolbar;

    private PaymentPresenter presenter;

    private Payment payment;

    /**
     * Handles the results of the MPM (request code 23) and Welrilin (request code 24) payment screens.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult().
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent carrying the result data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 23 is the one passed by PaymentPresenter.payWithMpm. Any result other than
        // RESULT_OK is reported as a failure.
        if (requestCode == 23) {

            presenter.onMpmResult(resultCode == RESULT_OK);

        } else if (requestCode == 24) {

            // Both the P24 and BLIK paths use code 24, so this branch serves both. A result other
            // than RESULT_OK is ignored here: no result is set and the screen stays open.
            if (resultCode == RESULT_OK) {
                // The child must return its result under this key with this type. The cast does
                // not check for a missing extra.
                PaymentResult result = (PaymentResult) data.getSerializableExtra("extraResultData");

                if (!result.isSuccessful()) {
                    showMessage(result.getErrorMessage(), null);
                }

                // The message is shown first because onP24Result always finishes the activity,
                // whatever the value of result.isSuccessful().
                presenter.onP24Result(result.isSuccessful());
            }
        }

        // This runs for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the payment method matching the clicked container.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

        // Views are compared by identity with the containers bound in onCreate, so a click from
        // any other view does nothing.
        if (v == mpmContainer) {

            presenter.payWithMpm();

        } else if (v == p24Container) {

            presenter.payWithP24();

        } else if (v == cofContainer) {

            // Only this path makes a network request before the presenter starts a payment.
            // PaymentCallbacks.onSuccess passes the returned token to startCofSession.
            ApiCalls.getCofSession(PrefsStore.getToken(), new PaymentCallbacks(presenter));

        } else if (v == blikContainer) {

            presenter.payWithBlik();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);

        ButterKnife.bind(this);

        // The presenter exists before any listener is set, so onClick and onActivityResult can use
        // it.
        presenter = new PaymentPresenter();
        presenter.attach(this);

        // get payment
        Bundle extras = getIntent().getExtras();
        // The activity cannot work without the extras from its caller.
        if (extras == null) {
            throw new RuntimeException("Bundle not may by null");
        }

        // The caller must put a Payment under "payment". Its amount must be a plain integer
        // string, for example "1250" gives 1250, or parseInt throws NumberFormatException.
        payment = (Payment) extras.getSerializable("payment");

        int amount = Integer.parseInt(payment.getAmount());
        String desc = payment.getDescription();

        // setup content
        amountTextView.setText(AppHelper.formatAmount(amount));
        descTextView.setText(desc);

        // setup toolbar
        toolbar.getMenu().clear();
        setSupportActionBar(toolbar);

        // Turns a missing action bar into an immediate crash with a clear message.
        if (getSupportActionBar() == null) {
            throw new RuntimeException("getSupportActionBar() is null!!");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.payment_title));
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));

        cofContainer.setClickable(true);
        cofContainer.setOnClickListener(this);

        mpmContainer.setClickable(true);
        mpmContainer.setOnClickListener(this);

        p24Container.setClickable(true);
        p24Container.setOnClickListener(this);

        blikContainer.setClickable(true);
        blikContainer.setOnClickListener(this);
    }

    /**
     * Show message.
     *
     * @param messageOne the message one
     * @param messageTwo the message two, may be null
     */
    private void showMessage(String messageOne, String messageTwo) {
        // A null second part is dropped. Otherwise the parts are joined by one space, for example
        // "Error" and "timeout" give "Error timeout".
        showMessage(messageTwo == null ? messageOne : messageOne + " " + messageTwo);
    }

    /**
     * Gets payment.
     *
     * @return the payment
     */
    public Payment getPayment() {
        // Set in onCreate, so this is null before onCreate has run.
        return payment;
    }

    /**
     * Show cof error.
     *
     * @param error the error
     */
    public void showCofError(String error) {
        // The error is appended after the localized prefix. A null error shows the prefix alone.
        showMessage(getString(R.string.payment_cof_error), error);
    }

    /** Show bad token error. */
    public void showBadTokenError() {
        showMessage(getString(R.string.payment_bad_token_error),
                null
        );
    }

    /**
     * Build payment item.
     *
     * @return the payment item
     */
    public Transaction buildPaymentItem() {

        // A new Transaction is built on each call. The amount is parsed the same way as in
        // onCreate.
        String id = payment.getItemId();
        String description = payment.getDescription();
        int amount = Integer.parseInt(payment.getAmount());

        return new Transaction(id, amount, description);
    }
}
