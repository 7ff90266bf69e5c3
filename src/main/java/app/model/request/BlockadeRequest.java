/*
 * Request body for Gson; Lombok's constructor takes cityId then ticketHash, in field order, and
 * both fields are final.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;

/**
 * Body of setBlockadeTime: the city and the hash of the ticket ("" for none).
 */
@AllArgsConstructor
public final class BlockadeRequest {

    @SerializedName("city_id")
    private final int cityId;

    @SerializedName("hash")
    private final String ticketHash;
}
