/*
 * Pairs a numeric city id with its Configuration, mapped from the "city_id" and "config" JSON
 * keys. Both fields are final and set once by the constructor, so an instance has no setters.
 * equals and hashCode use both fields, with the configuration compared through its own equals and
 * null-safely.
 */
package app.ticket.config;

import com.google.gson.annotations.SerializedName;

public final class CityConfiguration {
    @SerializedName("city_id")
    private final int cityId;
    @SerializedName("config")
    private final Configuration configuration;

    @Override
    public boolean equals(
        final Object o) {
        if (o == this) { return true; }
        if (!(o instanceof CityConfiguration)) { return false; }
        final CityConfiguration other = (CityConfiguration)o;
        // cityId is a primitive int, so it is compared directly with no null case.
        if (this.cityId != other.cityId) { return false; }
        final Object this$configuration = this.configuration, other$configuration = other.configuration;
        return this$configuration == null ? other$configuration == null : this$configuration.equals(other$configuration);
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // The raw int goes into the hash. For example, cityId 5 with a null configuration gives
        // (59 + 5) * 59 + 43 = 3819.
        result = result * PRIME + this.cityId;
        final Object $configuration = this.configuration;
        return result * PRIME + ($configuration == null ? 43 : $configuration.hashCode());
    }

    @Override
    public String toString()
    { return "CityConfiguration(cityId=" + this.cityId + ", configuration=" + this.configuration + ")"; }

    public CityConfiguration(
        final int cityId,
        final Configuration configuration) {
        this.cityId = cityId;
        this.configuration = configuration;
    }

    public int getCityId()
    { return this.cityId; }

    public Configuration getConfiguration()
    { return this.configuration; }
}
