/*
 * Backs PinPreviewActivity: it copies the PIN from PrefsStore into the edit field, opens the
 * set-PIN screen with request code 31, and finishes the activity. setPresenter must be called
 * before any of these methods.
 */
package pl.tallatia.gopay.feature.pin.preview;

import app.cache.PrefsStore;

import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.feature.pin.set.SetPinActivity;

public class PinPreviewPresenter extends PresenterHolder<PinPreviewActivity> {
    public void editPin() {
        PinPreviewActivity activity = getPresenter();
        activity.startActivityForResult(SetPinActivity.createIntent(activity), 31);
    }

    public void closeScreen() {
        getPresenter().finish();
    }

    public void cancelPreview() {
        getPresenter().finish();
    }

    public void loadPin() {
        final String pin = PrefsStore.getPin();
        getPresenter().pinEditText.setText(pin);
    }
}
