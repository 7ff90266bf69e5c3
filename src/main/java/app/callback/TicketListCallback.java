package app.callback;

import app.model.Ticket;

import java.util.List;

/**
 * Tickets to buy are delivered as Ticket models, or onAction when the token has expired.
 */
public interface TicketListCallback extends BaseCallback {

    void onTicketList(List<Ticket> tickets);

    void onAction();

}
