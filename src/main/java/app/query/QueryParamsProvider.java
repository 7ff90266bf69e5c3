/*
 * Turns the selected city's filter string, such as "a=1&b=2", into a mutable parameter map. It
 * adds the selected zone id under "zone-id" when the configuration's zone filtering is ENABLED or
 * matches the mode the caller passes.
 */
package app.query;

import app.cache.PrefsStore;
import app.city.model.City;
import app.city.model.Zone;
import app.query.model.QueryParams;
import app.ticket.config.Configuration;
import app.ticket.config.FilteringMode;

import com.google.common.base.Splitter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class QueryParamsProvider {
	private final QueryParams cache = new QueryParams();

	public Map<String, String> getQueryParams(FilteringMode filteringMode) {
		String query;
		City selectedCity = PrefsStore.getSelectedCity();
		// A missing city, or a null or empty filter, all leave query null, which the split below
		// rejects.
		if (selectedCity == null || (query = PrefsStore.getSelectedCity().getFilter()) == null || query.equals("")) {
			query = null;
		}

		Objects.requireNonNull(cache);
		Map<String, String> pathVariables;
		try {
			// Entries are trimmed, so "a=1 & b=2" gives {a=1, b=2}. An entry without "=", or a
			// duplicate key, makes the split throw.
			pathVariables = Splitter.on("&").trimResults().withKeyValueSeparator("=").split(query);
		} catch (Exception e) {
			// a missing or malformed filter yields no parameters
			pathVariables = new HashMap<>();
		}
		// Copied because Guava's split returns an unmodifiable map and the zone id is put into it
		// below.
		Map<String, String> queryVariables = new HashMap<>(pathVariables);
		Configuration config = PrefsStore.getConfiguration();
		Zone zone = null;
		if (config != null) {
			FilteringMode filteringTicketsByZones = config.getFilteringTicketsByZones();
			// For example, if the configuration holds mode X and the caller passes X, the zone is
			// used; with any other argument it is not, unless the configuration says ENABLED.
			if (filteringTicketsByZones == FilteringMode.ENABLED || filteringTicketsByZones == filteringMode) {
				zone = PrefsStore.getSelectedZone();
			}
		}
		if (zone != null) {
			// Replaces any "zone-id" that came from the city filter.
			queryVariables.put("zone-id", zone.getZoneId());
		}
		return queryVariables;
	}
}
