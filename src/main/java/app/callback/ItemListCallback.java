package app.callback;

import app.city.model.City;

import java.util.List;

/**
 * Delivers a list of cities, or onEmpty when there are none.
 */
public interface ItemListCallback extends BaseCallback {

    void onCities(List<City> cities);

    void onEmpty();

}
