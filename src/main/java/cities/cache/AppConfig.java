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

    /** The merchant's id at the bank-transfer gateway (the demo shop's, like the CRC and e-mail suffix beside it). */
    public static int merchantId = 100000;

    private final List<City> cities;

    public AppConfig(List<City> cityConfigurations) {
        // The caller's list is kept by reference, so later changes to it show here.
        this.cities = cityConfigurations;
    }

    @Override
    public String toString() {
        return "CitiesCached(cities=" + cities + ")";
    }

}
