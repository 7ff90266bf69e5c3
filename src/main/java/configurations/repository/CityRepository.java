/*
 * Looks up a city configuration by numeric id among the configurations cached in PrefsStore.
 */
package configurations.repository;

import app.cache.PrefsStore;
import app.ticket.config.CityConfiguration;

import configurations.cache.ConfigurationsCached;

import java.util.List;

public class CityRepository {

    public CityRepository() {
        /* Empty */
    }

    /**
     * Returns null when nothing is cached, the id is 0, or no entry matches; with duplicate ids
     * the first entry wins, returned as a new CityConfiguration built from its id and
     * configuration.
     */
    public CityConfiguration findConfiguration(int id) {
        ConfigurationsCached cached = PrefsStore.getCachedConfigurations();
        List<CityConfiguration> cities = cached != null? cached.getConfigurations(): null;
        if (cities != null && id != 0) {
            for (CityConfiguration city : cities) {
                if (city.getCityId() == id) {
                    return new CityConfiguration(city.getCityId(), city.getConfiguration());
                }
            }
        }
        return null;
    }

}
