/*
 * Listener for the ticket list query, with one data hook and one bare signal beside the base
 * hooks.
 */
package app.callback;

import app.model.MyTicket;

import java.util.List;

/**
 * Tickets arrive paired with the server time; onAction when the token has expired.
 */
public interface MyTicketsCallback extends BaseCallback {

    void onMyTickets(List<MyTicket> tickets, long serverTime);

    void onAction();

}
