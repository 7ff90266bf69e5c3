/*
 * Drives the splash screen by fetching city configurations from the API and caching them. It then
 * opens the configuration of the stored selected city, or sends the user to city choice.
 * loadConfigurations passes the last fetch time as a since value; both a fresh list and a
 * not-modified reply lead to proceedToNext, while failures go to the view. All state is shared
 * through PrefsStore, so the cache must be written before proceedToNext reads it back through
 * CityRepository.
 */
package splash.presenter;

import app.api.calls.ApiCalls;
import app.cache.PrefsStore;
import app.callback.CityConfigurationsCallback;
import app.city.model.City;
import app.ticket.config.CityConfiguration;
import app.ticket.config.Configuration;

import configurations.cache.ConfigurationsCached;
import configurations.repository.CityRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import splash.view.SplashView;

public class SplashPresenter implements SplashContract {

    private final SplashView view;
    private final CityRepository repository;

    public SplashPresenter(SplashView view) {
        this.view = view;
        this.repository = new CityRepository();
    }

    /**
     * The configuration is stored before the view is told, so the next screen can read it.
     */
    private void openConfiguration(int id) {
        CityConfiguration cityConfig = repository.findConfiguration(id);
        if (cityConfig != null) {
            Configuration configuration = cityConfig.getConfiguration();
            PrefsStore.setConfiguration(configuration);
            view.onConfigLoaded(configuration);
        } else {
            view.onServerError();
        }
    }

    public void onConfigurationSelected(int id) {
        openConfiguration(id);
    }

    public void loadConfigurations() {
        Date expiryDate = PrefsStore.getExpiryDate();
        String since = null;
        if (expiryDate != null) {
            // Formats the stored time as an HTTP-style date in GMT with US English day and month
            // names, so the since value does not depend on the device locale; with no stored time,
            // since stays null.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "EEE, d MMM yyyy HH:mm:ss z",
                    Locale.US
            );
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            since = sdf.format(expiryDate);
        }
        ApiCalls.getCitiesConfigurations(since, new CityConfigurationsCallback() {
            @Override
            public void onStart() {
                view.onStart();
            }

            @Override
            public void onAction() {
                /* Empty */
            }

            @Override
            public void onComplete() {
                /* Empty */
            }

            @Override
            public void onErrorCode(int i) {
                view.onServerError();
            }

            @Override
            public void onErrorMessage(String message) {
                view.onMessage(message);
            }

            @Override
            public void onNotModified() {
                proceedToNext(SplashPresenter.this);
            }

            @Override
            public void onCityConfigurations(List<CityConfiguration> items) {
                // The expiry date and cache are saved before proceeding because openConfiguration
                // reads the cache back through the repository; reversing the order would look up
                // stale or absent data.
                PrefsStore.setExpiryDate(new Date());
                PrefsStore.setCachedConfigurations(new ConfigurationsCached(items));
                proceedToNext(SplashPresenter.this);
            }
        });
    }

    static void proceedToNext(SplashPresenter splashPresenter) {
        City city = PrefsStore.getSelectedCity();
        /* Proceed to City Choice when no city is selected */
        int id = city != null ? Integer.parseInt(city.getCityId()) : 0;
        if (id != 0) {
            splashPresenter.openConfiguration(id);
        } else {
            /* Open City Choice */
            splashPresenter.view.onRefresh();
        }
    }

}
