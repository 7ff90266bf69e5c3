package pl.tallatia.gopay.feature.main.presentation;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.feature.login.LoginFragment;

/** The type Main presenter. */
public class MainPresenter extends PresenterHolder<MainActivity> {

    /** Shows the login screen, which checks the version and routes on, in the activity's container. */
    public void attach(MainActivity activity) {
        setPresenter(activity);
        activity.replaceFragment(new LoginFragment(), LoginFragment.TAG, false, R.id.main_container);
    }
}
