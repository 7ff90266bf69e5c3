package app.callback;

import app.city.model.City;

import java.util.List;

/**
 * Delivers a list of cities, or onAction when the token has expired.
 */
public interface ItemListCallback extends BaseCallback {

    void onCities(List<City> cities);

    void onAction();

}
