package app.callback;

import app.model.MyTicket;

import java.util.List;

/**
 * Tickets arrive paired with a long time value; onEmpty otherwise.
 */
public interface GroupCallback extends BaseCallback {

    void onTickets(List<MyTicket> tickets, long time);

    void onEmpty();

}
