/*
 * Shows the stored PIN in an edit field and lets the user open the set-PIN screen to change it.
 * PinPreviewPresenter reads PrefsStore and closes the screen. The activity only binds views,
 * forwards clicks and reloads the PIN after a successful change. The presenter gets this activity
 * and loads the PIN before the toolbar is set up, which works because ButterKnife.bind has already
 * filled pinEditText.
 */
package pl.tallatia.gopay.feature.pin.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;

public class PinPreviewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edit_pin_image_button)
    ImageButton editPinImageButton;

    @BindView(R.id.cancel_button)
    AppCompatButton cancelButton;

    @BindView(R.id.ok_button)
    AppCompatButton okButton;

    @BindView(R.id.pin_edit_text)
    EditText pinEditText;

    private PinPreviewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_pin);
        ButterKnife.bind(this);
        presenter = new PinPreviewPresenter();
        presenter.setPresenter(this);
        presenter.loadPin();
        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setTitle(R.string.pin_preview_activity_toolbar_title);
        }
        editPinImageButton.setOnClickListener(view -> presenter.editPin());
        // Both the OK and cancel buttons just finish the screen; neither writes the field's text
        // back to PrefsStore.
        okButton.setOnClickListener(view -> presenter.cancelPreview());
        cancelButton.setOnClickListener(view -> presenter.closeScreen());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 31: result of the set PIN screen
        if (requestCode == 31 && resultCode == RESULT_OK) {
            presenter.loadPin();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow behaves like the system back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
