package app.callback;

import app.mobile.core.api.model.ticket.TicketItem;

import java.util.List;

/**
 * Delivers TicketItem lists, a different type from MyTicket and Ticket.
 */
public interface TicketListCallback extends BaseCallback {

    void onTickets(List<TicketItem> tickets);

    void onEmpty();

}
