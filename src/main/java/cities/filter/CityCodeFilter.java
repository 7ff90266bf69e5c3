/*
 * Predicate keeping cities whose id equals the given code; the code must be non-null because test
 * calls equals on it.
 */
package cities.filter;

import app.city.model.City;

import java.util.function.Predicate;

public final class CityCodeFilter implements Predicate<City> {

    public final String value;

    public CityCodeFilter(String codeValue) {
        super();
        this.value = codeValue;
    }

    @Override
    public boolean test(City city) {
        return value.equals(city.getCityId());
    }

}
