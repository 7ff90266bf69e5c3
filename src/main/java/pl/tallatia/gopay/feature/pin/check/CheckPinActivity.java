/*
 * Asks for the stored PIN within a timed window and reports RESULT_OK or RESULT_CANCELED to its
 * caller. The activity binds views and wires the buttons, PIN input and timer to small listener
 * classes, while CheckPinPresenter makes every decision, reads PrefsStore and finishes the screen.
 * The listeners reach the presenter only through its field, so the presenter must be created and
 * started in onCreate before any input can arrive.
 */
package pl.tallatia.gopay.feature.pin.check;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;
import pl.tallatia.gopay.core.utils.widgets.CircleProgressLayout;
import pl.tallatia.gopay.core.utils.widgets.PinInputLayout;

public class CheckPinActivity extends BaseActivity {

    /**
     * Used by CheckPinEventListener; it verifies exactly as the OK button does, reading the
     * current PIN from the input layout.
     */
    public static void onEnterPin(CheckPinActivity activity) {
        activity.presenter.verifyPin(activity.pinInputLayout.getPin());
    }

    /**
     * Reached from CheckPinTimerListener, so running out of time ends the check with a blockade.
     */
    public void onPinBlockade() {
        presenter.applyBlockade();
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.pin_input_layout)
    PinInputLayout pinInputLayout;

    @BindView(R.id.counter_layout)
    CircleProgressLayout circleProgressLayout;

    @BindView(R.id.forgot_pin_text_view)
    TextView forgotPinTextView;

    @BindView(R.id.ok_button)
    AppCompatButton okButton;

    @BindView(R.id.cancel_button)
    AppCompatButton cancelButton;

    private CheckPinPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pin);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setTitle(R.string.check_pin_activity_toolbar_title);
        }

        // These lambdas read presenter when clicked, not now, so assigning it further down is
        // enough.
        forgotPinTextView.setOnClickListener(view -> presenter.forgotPin());
        okButton.setOnClickListener(this::onOkClicked);
        cancelButton.setOnClickListener(view -> presenter.cancelCheck());

        pinInputLayout.setPinChangeListener(new CheckPinTextListener(this));
        pinInputLayout.setPinEnterListener(new CheckPinEventListener(this));
        // Stays off until CheckPinTextListener sees a full-length PIN.
        okButton.setEnabled(false);
        circleProgressLayout.setListener(new CheckPinTimerListener(this));
        // The presenter's ensurePinSet restarts this timer only when a PIN is stored.
        circleProgressLayout.createTimer(20000L, 10L);

        presenter = new CheckPinPresenter();
        presenter.startCheck(this);
    }

    public void onOkClicked(View view) {
        presenter.verifyPin(pinInputLayout.getPin());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 31: result of the set PIN screen
        if (requestCode == 31) {
            // The set-PIN screen's result becomes this screen's result, so setting a new PIN also
            // passes the check.
            setResult(resultCode);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the timer whenever the screen leaves view, for example while the set-PIN screen
        // covers it.
        circleProgressLayout.stopTimer();
    }
}
