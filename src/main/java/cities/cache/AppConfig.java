package cities.cache;

import app.city.model.City;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Equality follows the list's own equals, which compares element by element.
 */
@EqualsAndHashCode
@Getter
public final class AppConfig {

    private final List<City> citiesDetails;

    public AppConfig(List<City> cityConfigurations) {
        // The caller's list is kept by reference, so later changes to it show here.
        this.citiesDetails = cityConfigurations;
    }

    @Override
    public String toString() {
        return "CitiesCached(citiesDetails=" + citiesDetails + ")";
    }

}
