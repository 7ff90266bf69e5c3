/*
 * Drives MyProfileActivity; attachView must run first, since every other method reaches the
 * activity through getPresenter(). It fills the PIN status and language labels, decides whether
 * the PIN row is shown, opens the language and PIN screens, and asks the activity to confirm
 * account deletion. As the BaseCallback for the deletion request, it shows a progress dialog on
 * start, hides it on completion and shows server errors. onSuccess restarts the app to its main
 * screen.
 */
package pl.tallatia.gopay.feature.profile;

import android.content.Intent;
import android.view.View;

import app.ui.helpers.AppHelper;
import app.callback.BaseCallback;
import app.ticket.config.Configuration;
import app.language.Language;
import app.cache.PrefsStore;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.feature.language.presentation.ChooseLanguageActivity;
import pl.tallatia.gopay.feature.pin.preview.PinPreviewActivity;
import pl.tallatia.gopay.feature.pin.set.SetPinActivity;

public class MyProfilePresenter extends PresenterHolder<MyProfileActivity> implements BaseCallback {

    public void openLanguageChooser() {
        Intent i = new Intent(getPresenter(), ChooseLanguageActivity.class);
        getPresenter().startActivity(i);
    }

    private void updatePinState() {
        // An empty stored PIN means no PIN is set. SetPinPresenter stores the PIN under this
        // key.
        if (PrefsStore.getPin().isEmpty()) {
            getPresenter().pinState.setText(getPresenter().getString(R.string.my_profile_pin_is_no_set_info));
        } else {
            getPresenter().pinState.setText(getPresenter().getString(R.string.my_profile_pin_is_set_info));
        }
    }

    /**
     * The row is shown only when the current region is Warsaw and the configuration enables PINs;
     * if either condition is false, the row is hidden.
     */
    private void updatePinSectionVisibility(boolean showPin) {
        View pinSection = getPresenter().pinSection;

        if (!AppHelper.isCurrentRegionWarsaw() || !showPin) {
            pinSection.setVisibility(View.GONE);
        } else {
            pinSection.setVisibility(View.VISIBLE);
        }
    }

    public void attachView(MyProfileActivity parent) {
        setPresenter(parent);
        updatePinState();

        Configuration sess = PrefsStore.getConfiguration();
        // With no stored configuration, the row's visibility is left as the layout set it.
        if (sess != null)
            updatePinSectionVisibility(sess.isPinEnabled());
    }

    public void openPinScreen() {
        if (PrefsStore.getPin().isEmpty()) {
            // Both branches use request code 44, which MyProfileActivity.onActivityResult checks
            // before refreshing the PIN status.
            getPresenter().startActivityForResult(SetPinActivity.createIntent(getPresenter()), 44);
        } else {
            getPresenter().startActivityForResult(new Intent(getPresenter(), PinPreviewActivity.class), 44);
        }
    }

    @Override
    public void onStart() {
        getPresenter().showProgressDialog();
    }

    void updateLanguageLabel() {
        Language language = AppHelper.getSavedLanguage();
        // getCountryName supplies a string resource id, which is resolved here to the localized
        // name.
        getPresenter().chosenLanguage.setText(getPresenter().getString(language.getCountryName()));
    }

    @Override
    public void onComplete() {
        getPresenter().hideProgressDialog();
    }

    @Override
    public void onErrorCode(int errorCode) {
        // The numeric code is not shown; every code maps to the same generic server error message.
        getPresenter().showMessageRes(R.string.general_server_error_message);
    }

    @Override
    public void onErrorMessage(String message) {
        getPresenter().showMessage(message);
    }

    public void onSuccess() {
        AppHelper.restartToMain(getPresenter());
    }

    public void requestDeleteAccount() {
        getPresenter().showDeleteAccountDialog();
    }

    public void onPinChanged() {
        updatePinState();
    }
}
