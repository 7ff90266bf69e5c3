/*
 * Reply adding the user's tickets and a server time to the shared status fields.
 */
package api.response;

import app.model.MyTicket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

@Getter
public final class MyTicketsResponse extends ApiError {

    @SerializedName("tickets")
    private List<MyTicket> tickets;

    /**
     * Primitive long, so an absent key reads as 0.
     */
    @SerializedName("server_time")
    private long serverTime;
}
