/*
 * Mutable request body: tickets stays null until setTickets is called, and until then Gson leaves
 * the key out.
 */
package app.model.request.tickets;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Setter;

/**
 * Body of buyOneTimeTickets: the chosen tickets and their counts.
 */
@Setter
public final class BuyTicketsRequest {

    @SerializedName("tickets")
    private ArrayList<TicketOrderItem> tickets;
}
