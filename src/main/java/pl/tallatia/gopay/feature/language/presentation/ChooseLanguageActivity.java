package pl.tallatia.gopay.feature.language.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;

import app.language.Language;
import app.voucher.ui.DialogHelper;
import app.ui.helpers.AppHelper;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;
import pl.tallatia.gopay.feature.main.presentation.MainActivity;

/**
 * {@link BaseActivity} view setting for user language.
 */

public class ChooseLanguageActivity extends BaseActivity implements DialogHelper.DialogCallback {

    /** Toolbar used for this view. */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /** Language english clickable view */
    @BindView(R.id.choose_language_english)
    View sectionLanguageEnglish;

    /** Language polish clickable view */
    @BindView(R.id.choose_language_polish)
    View sectionLanguagePolish;

    /** Info about english language */
    @BindView(R.id.choose_language_english_marker)
    ImageView englishSectionMarker;

    /** Info about polish language */
    @BindView(R.id.choose_language_polish_marker)
    ImageView polishSectionMarker;

    /** Logic for current view */
    private ChooseLanguagePresenter presenter;

    /** Helper for showing dialogs */
    private DialogHelper confirmDialog;

    /** Selected language */
    private Language selectedLanguage;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);

        // Views must be bound before bindView, because bindView runs updateMarkers, which uses the
        // marker ImageViews.
        ButterKnife.bind(this);

        presenter = new ChooseLanguagePresenter();
        presenter.bindView(this);

        setSupportActionBar(toolbar);
        supportAction();

        applyRipple(sectionLanguageEnglish);
        applyRipple(sectionLanguagePolish);

        sectionLanguageEnglish.setOnClickListener(view -> presenter.selectEnglish());

        sectionLanguagePolish.setOnClickListener(view -> presenter.selectPolish());

        // confirmLanguage shows dialogs through this helper. It is set while onCreate runs, before
        // any click can reach the presenter.
        confirmDialog = new DialogHelper();
    }

    /**
     * Apply RippleEffect to clickable views.
     *
     * @param rippledView {@link View} to effect applied
     */
    private void applyRipple(final View rippledView) {
        final int rippleColor = getResources().getColor(R.color.go_text_green);
        new MaterialRippleLayout.RippleBuilder(rippledView)
                .rippleColor(rippleColor)
                .rippleAlpha(0.1F)
                .rippleOverlay(true)
                .create();
    }

    /**
     * Add back arrow and title to the {@link androidx.appcompat.widget.Toolbar}.
     */
    private void supportAction() {
        // The action bar may be null, and then the toolbar gets no arrow and no title.
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setTitle(R.string.chose_language_activity_toolbar_title);
        }
    }

    /**
     * Used for confirming user language. Shows dialog with confirm and dismiss button.
     *
     * @param language {@link Language} to confirm
     */
    public void confirmLanguage(final Language language) {
        // Kept in a field because onPositive receives only the dialog and needs to know which
        // language was confirmed.
        selectedLanguage = language;

        confirmDialog.createDialog(
                this,
                R.string.chose_language_activity_dialog_title,
                R.string.chose_language_activity_dialog_description,
                R.string.general_yes,
                R.string.general_no,
                this
        );
        confirmDialog.showDialog();
    }

    /** {@inheritDoc} */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // android.R.id.home is the id of the up arrow that supportAction turns on.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /** {@inheritDoc} */
    @Override
    public void onNegative(final MaterialDialog dialog, final DialogAction which) {
        confirmDialog.hideDialog();
    }

    /** {@inheritDoc} */
    @Override
    public void onPositive(final MaterialDialog dialog, final DialogAction which) {
        // Applied to both this activity and the application context, so both get the confirmed
        // language.
        AppHelper.createLocalizedContext(this, selectedLanguage);
        AppHelper.createLocalizedContext(getApplicationContext(), selectedLanguage);

        // This screen and the ones below it in the task are finished before MainActivity starts,
        // so none of them stays in the old language.
        finishAffinity();

        final Intent mainActivityIntent = new Intent(this, MainActivity.class);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainActivityIntent);
    }
}
