/*
 * Profile screen with three tappable rows, each forwarding its click to MyProfilePresenter:
 * language choice, PIN setup or preview, and account deletion. The delete-account confirmation
 * dialog is built once in onCreate and shown on request. Its Yes button calls
 * ApiCalls.deleteAccount with the stored token and the presenter as callback. PIN status is
 * refreshed when a PIN screen started with request code 44 returns RESULT_OK, and the language
 * label is refreshed on every resume.
 */
package pl.tallatia.gopay.feature.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;

import app.cache.PrefsStore;
import app.api.calls.ApiCalls;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;

public class MyProfileActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.my_profile_language_section) View languageSection;
    @BindView(R.id.my_profile_pin_section) View pinSection;
    @BindView(R.id.my_profile_chosen_language) TextView chosenLanguage;
    @BindView(R.id.my_profile_pin_state) TextView pinState;
    @BindView(R.id.my_profile_delete_account_section) View deleteAccountSection;
    private AlertDialog deleteAccountDialog;
    private MyProfilePresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_profile);
        ButterKnife.bind(this);
        configureToolbar();

        presenter = new MyProfilePresenter();
        // Must follow ButterKnife.bind, because attachView immediately writes the PIN status text
        // and may hide the PIN row.
        presenter.attachView(this);

        applyRippleEffect(languageSection);
        applyRippleEffect(pinSection);
        applyRippleEffect(deleteAccountSection);

        languageSection.setOnClickListener((view) -> {
            presenter.openLanguageChooser();
        });
        pinSection.setOnClickListener( (view) -> {
            presenter.openPinScreen();
        });
        deleteAccountSection.setOnClickListener( (view) -> {
            presenter.requestDeleteAccount();
        });

        // Built once here and kept in deleteAccountDialog so that showDeleteAccountDialog reuses
        // the same dialog on every tap.
        AlertDialog.Builder deleteAccountDialogBuilder = new AlertDialog.Builder(this);
        deleteAccountDialogBuilder.setTitle(R.string.my_profile_delete_account_dialog_title);
        deleteAccountDialogBuilder.setMessage(R.string.my_profile_delete_account_dialog_message);
        deleteAccountDialogBuilder.setPositiveButton(R.string.general_yes, this::onDeleteAccountConfirmed);
        deleteAccountDialogBuilder.setNegativeButton(R.string.general_no, DismissDialogListener.INSTANCE);

        deleteAccountDialog = deleteAccountDialogBuilder.create();
    }

    public void onDeleteAccountConfirmed(DialogInterface dialog, int which) {
        // The presenter is the callback for this request; its BaseCallback methods show and hide
        // the progress dialog and report errors.
        ApiCalls.deleteAccount(PrefsStore.getToken(), presenter);
    }

    public void showDeleteAccountDialog() {
        deleteAccountDialog.show();
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        ActionBar appCompatActionBar = getSupportActionBar();
        if (appCompatActionBar != null) {
            appCompatActionBar.setDisplayHomeAsUpEnabled(true);
            appCompatActionBar.setHomeButtonEnabled(true);
            appCompatActionBar.setTitle(R.string.my_profile_activity_toolbar_title);
        }
    }

    /**
     * Wraps the view in a MaterialRippleLayout with a green ripple at 10% alpha drawn over the
     * content, giving the row touch feedback.
     */
    private void applyRippleEffect(View view) {
        int color = getResources().getColor(R.color.go_text_green);
        MaterialRippleLayout.RippleBuilder rippleBuilder = new MaterialRippleLayout.RippleBuilder(view);
        rippleBuilder.rippleColor(color);
        rippleBuilder.rippleAlpha(0.1f);
        rippleBuilder.rippleOverlay(true);
        rippleBuilder.create();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the label picks up a language chosen in ChooseLanguageActivity
        // when the user comes back.
        presenter.updateLanguageLabel();
        super.onResume();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 44 is the request code of the PIN screens started from this profile
        if (requestCode == 44 && resultCode == RESULT_OK) {
            // Only a RESULT_OK return refreshes the status. SetPinPresenter sets that after
            // saving, while Back or Cancel there leave the old state shown.
            presenter.onPinChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
