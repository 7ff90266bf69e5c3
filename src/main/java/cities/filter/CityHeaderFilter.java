/*
 * Predicate keeping cities whose name equals the given value exactly and case-sensitively; the
 * value must be non-null since equals is called on it.
 */
package cities.filter;

import app.city.model.City;

import java.util.function.Predicate;

public final class CityHeaderFilter implements Predicate<City> {

    public final String value;

    public CityHeaderFilter(String headerValue) {
        super();
        this.value = headerValue;
    }

    @Override
    public boolean test(City city) {
        return value.equals(city.getCityName());
    }

}
