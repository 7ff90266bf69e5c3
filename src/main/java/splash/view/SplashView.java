package splash.view;

import app.ticket.config.Configuration2;

/**
 * The screens SplashPresenter switches between while loading configurations.
 */
public interface SplashView {

    void showProgress();

    void showError();

    void showMessage(String message);

    void showCityList();

    void showConfiguration(Configuration2 configuration);

}
