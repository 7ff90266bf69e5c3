/*
 * API error body that also carries a long "time" value, read through Lombok getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import api.response.ApiError;

import java.io.Serializable;

@lombok.Getter
@lombok.EqualsAndHashCode(callSuper = false)
@lombok.ToString
public final class BlockTicket extends ApiError implements Serializable {

    @SerializedName("time")
    private long time;

}
