/*
 * Reply listing Ticket entries under the tickets key, beside the shared status fields.
 */
package api.response;

import app.model.Ticket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

@Getter
public final class TicketListResponse extends ApiError {

    @SerializedName("tickets")
    private List<Ticket> tickets;
}
