/*
 * Immutable event carrying the zone just picked, posted on the default event bus.
 */
package pl.tallatia.gopay.feature.zones;

import app.city.model.Zone;

import lombok.Data;

@SuppressWarnings({"WeakerAccess"})
@Data
public final class RefreshZoneNameEvent {
    private final Zone zone;
}
