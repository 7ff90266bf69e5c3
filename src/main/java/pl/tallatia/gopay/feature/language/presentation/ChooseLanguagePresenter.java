package pl.tallatia.gopay.feature.language.presentation;

import android.view.View;

import app.language.Language;
import app.ui.helpers.AppHelper;

import pl.tallatia.gopay.app.base.PresenterHolder;

/**
 * Logic for {@link ChooseLanguageActivity} class.
 */

class ChooseLanguagePresenter extends PresenterHolder<ChooseLanguageActivity> {

    /**
     * Mark item as chosen.
     */
    private void updateMarkers() {
        // Ordinal 2 shows the polish marker, any other saved value the english one
        switch (AppHelper.getSavedLanguage().ordinal()) {
            // After the switch exactly one marker is shown. The other is GONE, so it takes no
            // layout space.
            case 2:
                getPresenter().englishSectionMarker.setVisibility(View.GONE);
                getPresenter().polishSectionMarker.setVisibility(View.VISIBLE);
                break;
            default:
                getPresenter().polishSectionMarker.setVisibility(View.GONE);
                getPresenter().englishSectionMarker.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Used to send information to user after
     * you choose {@link Language#ENGLISH}.
     */
    public void selectEnglish() {
        getPresenter().confirmLanguage(Language.ENGLISH);
    }

    /**
     * Binds the view and marks the saved language.
     */
    public void bindView(final ChooseLanguageActivity view) {
        // The view must be set first, because updateMarkers reaches the markers through
        // getPresenter().
        setPresenter(view);

        updateMarkers();
    }

    /**
     * Used to send information to user after
     * you choose {@link Language#POLISH}.
     */
    public void selectPolish() {
        getPresenter().confirmLanguage(Language.POLISH);
    }
}
