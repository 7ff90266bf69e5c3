/*
 * Wraps a list of city configurations as one value so it can be stored and compared as a whole;
 * Lombok generates the getter and equals/hashCode, while toString is written by hand.
 */
package configurations.cache;

import app.ticket.config.CityConfiguration;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Equality follows the list's own equals, which compares element by element.
 */
@EqualsAndHashCode
@Getter
public final class ConfigurationsCached {

    private final List<CityConfiguration> configurations;

    public ConfigurationsCached(List<CityConfiguration> cityConfigurations) {
        // The caller's list is kept by reference. CityRepository reads it from PrefsStore.
        this.configurations = cityConfigurations;
    }

    @Override
    public String toString() {
        // Labels the list cityConfigurations, the constructor parameter's name, rather than the
        // field's name.
        return "ConfigurationsCached(cityConfigurations=" + configurations + ")";
    }

}
