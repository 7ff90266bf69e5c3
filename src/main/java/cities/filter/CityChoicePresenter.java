/*
 * Narrows a list of cities to the one the user picked and stores it as the selected city in
 * PrefsStore. onCitySelected first keeps the cities whose id equals the picked city's id. A single
 * match is stored directly; several matches are narrowed again, by sub id when the picked city has
 * one and otherwise by name. Whenever a step leaves nothing, clearCity is called on the view
 * instead of storing anything.
 */
package cities.filter;

import app.cache.PrefsStore;
import app.city.model.City;

import java.util.List;
import java.util.stream.Collectors;

import pl.tallatia.gopay.feature.home.homefragment.HomePresenter;

public class CityChoicePresenter implements CityChoiceContract {

    private final CityChoiceView view;

    public CityChoicePresenter(CityChoiceView view) {
        this.view = view;
    }

    private void selectCity(List<City> cities) {
        if (cities.isEmpty()) {
            ((HomePresenter) view).clearCity();
        } else {
            PrefsStore.setSelectedCity(cities.get(0));
        }
    }

    /**
     * A null city leaves stored state untouched. If two cities share the id and the picked city
     * has a non-null sub id, the district filter decides; if both still match, the first one is
     * stored.
     */
    public void onCitySelected(List<City> citiesFiltered, City city) {
        if (city != null) {
            List<City> cities = filterByCode(citiesFiltered, city.getCityId());
            if (cities.isEmpty()) {
                ((HomePresenter) view).clearCity();
            } else {
                if (cities.size() == 1) {
                    selectCity(cities);
                } else {
                    selectCity((city.getSubId() != null
                            ? filterByDistrict(cities, city.getSubId())
                            : filterByName(cities, city.getCityName())));
                }
            }
        }
    }

    private List<City> filterByCode(List<City> cities, String code) {
        return cities
                .stream()
                .filter(new CityCodeFilter(code))
                .collect(Collectors.toList());
    }

    private List<City> filterByName(List<City> cities, String name) {
        return cities
                .stream()
                .filter(new CityHeaderFilter(name))
                .collect(Collectors.toList());
    }

    private List<City> filterByDistrict(List<City> cities, String district) {
        return cities
                .stream()
                .filter(new CityDistrictFilter(district))
                .collect(Collectors.toList());
    }

}
