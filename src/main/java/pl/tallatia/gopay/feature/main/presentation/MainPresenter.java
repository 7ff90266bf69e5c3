package pl.tallatia.gopay.feature.main.presentation;

import pl.tallatia.gopay.app.base.PresenterHolder;

/** The type Main presenter. */
public class MainPresenter extends PresenterHolder<MainActivity> {

}
