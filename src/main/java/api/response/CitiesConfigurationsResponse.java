/*
 * Reply adding the list of per-city configurations to the shared status fields.
 */
package api.response;

import app.ticket.config.CityConfiguration;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

@Getter
public final class CitiesConfigurationsResponse extends ApiError {

    /**
     * Null when the configs key is absent.
     */
    @SerializedName("configs")
    private List<CityConfiguration> cityConfigurations;
}
