/*
 * Callbacks through which the splash presenter reports progress, errors, the city-choice route and
 * loaded configurations.
 */
package splash.view;

import app.ticket.config.Configuration;

public interface SplashView {

    void onStart();

    void onServerError();

    void onMessage(String message);

    void onRefresh();

    void onConfigLoaded(Configuration configuration);

}
