/*
 * Predicate keeping cities whose sub id equals the given district; a null district makes test
 * throw, while a null city sub id just fails.
 */
package cities.filter;

import app.city.model.City;

import java.util.function.Predicate;

public final class CityDistrictFilter implements Predicate<City> {

    public final String value;

    public CityDistrictFilter(String districtValue) {
        super();
        this.value = districtValue;
    }

    @Override
    public boolean test(City city) {
        return value.equals(city.getSubId());
    }

}
