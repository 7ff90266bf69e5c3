/*
 * Screen where the user types a four-digit PIN twice. The confirm button hands both texts to
 * SetPinPresenter, which checks them and writes error messages back into the two FloatingTextView
 * fields. On success the presenter stores the PIN, sets RESULT_OK and closes the screen. One
 * shared text watcher clears both errors on any edit, and the soft keyboard is toggled on each
 * start and hidden on pause and on back. ButterKnife binds the views in onCreate, which must
 * happen before the presenter or any listener touches them.
 */
package pl.tallatia.gopay.feature.pin.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;
import app.ui.helpers.AppHelper;
import app.ui.watcher.SimpleTextWatcher;

public class SetPinActivity extends BaseActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.pin_edit_text) EditText pinEditText;
    @BindView(R.id.pin_floating_text_view) FloatingTextView pinFloatingTextView;
    @BindView(R.id.repeat_pin_edit_text) EditText repeatPinEditText;
    @BindView(R.id.repeat_pin_floating_text_view) FloatingTextView repeatPinFloatingTextView;
    @BindView(R.id.confirm_button) AppCompatButton confirmButton;
    @BindView(R.id.cancel_button) AppCompatButton cancelButton;
    private SetPinPresenter presenter;
    /**
     * Both input fields share this watcher, so editing either one clears the errors on both; an
     * error therefore shows only until the next change.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            pinFloatingTextView.setError(null);
            repeatPinFloatingTextView.setError(null);
        }
    };

    /**
     * A null Editable is sent as an empty string, which the presenter rejects as a wrong-length
     * PIN instead of failing.
     */
    public void onConfirmClicked(View target) {
        presenter.submitPins(
                pinEditText.getText() != null ? pinEditText.getText().toString() : "",
                repeatPinEditText.getText() != null ? repeatPinEditText.getText().toString() : ""
        );
    }

    @Override
    public void onBackPressed() {
        // Back, and the toolbar up arrow routed here by onOptionsItemSelected, finish without
        // setResult, so the caller receives RESULT_CANCELED.
        super.onBackPressed();
        AppHelper.hideKeyboard(this, getWindow().getDecorView().getRootView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_pin);
        // Fills the @BindView fields through SetPinActivity_ViewBinding; every later step in this
        // method reads those fields.
        ButterKnife.bind(this);
        configureToolbar();

        confirmButton.setOnClickListener(this::onConfirmClicked);
        // Closes without setResult, so the caller gets RESULT_CANCELED and keeps its old PIN
        // state.
        cancelButton.setOnClickListener((view -> finish()));

        presenter = new SetPinPresenter();
        // Hands this activity to the presenter, which uses its views, setResult and finish in
        // submitPins.
        presenter.setPresenter(this);

        pinEditText.addTextChangedListener(textWatcher);
        repeatPinEditText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppHelper.hideKeyboard(this, getWindow().getDecorView().getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppHelper.toggleKeyboard(this);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        ActionBar appCompatActionBar = getSupportActionBar();
        if (appCompatActionBar != null) {
            appCompatActionBar.setDisplayHomeAsUpEnabled(true);
            appCompatActionBar.setHomeButtonEnabled(true);
            appCompatActionBar.setTitle(R.string.set_pin_activity_toolbar_title);
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SetPinActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
