/*
 * Request body for Gson holding TicketPurchaseItem entries with their extra fields; a null list
 * leaves the tickets key out.
 */
package app.model.request.activated;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.AllArgsConstructor;

/**
 * Body of buyOneTimeTickets with the one-time ticket form filled in.
 */
@AllArgsConstructor
public final class BuyActivatedTicketsRequest {

    @SerializedName("tickets")
    private final ArrayList<TicketPurchaseItem> tickets;
}
