/*
 * Listener with three outcomes beside the base hooks; only onCityConfigurations carries data,
 * while the other two are bare signals.
 */
package app.callback;

import app.ticket.config.CityConfiguration;

import java.util.List;

/**
 * Delivers city configurations, onNotModified when they are unchanged, or onAction when the token has expired.
 */
public interface CityConfigurationsCallback extends BaseCallback {

    void onCityConfigurations(List<CityConfiguration> configurations);

    void onNotModified();

    void onAction();

}
