package pl.tallatia.gopay.feature.home.homefragment;

import app.city.model.City;

import lombok.Data;

/**
 * Posted on EventBus when the selected city changes. A null city means it was cleared.
 */
@Data
public final class RefreshCityNameEvent {
    private final City cityDetail;
}
