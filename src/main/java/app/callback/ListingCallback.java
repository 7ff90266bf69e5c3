package app.callback;

import app.ticket.config.CityConfiguration;

import java.util.List;

/**
 * Delivers city configurations, an empty result, or an onRefresh signal.
 */
public interface ListingCallback extends BaseCallback {

    void onConfigurations(List<CityConfiguration> configurations);

    void onEmpty();

    void onRefresh();

}
