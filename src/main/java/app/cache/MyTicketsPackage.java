/*
 * Lombok value class holding one ticket list, which PrefsStore saves as a single object.
 */
package app.cache;

import app.model.MyTicket;

import java.util.List;

import lombok.Value;

@Value
public class MyTicketsPackage {
    private final List<MyTicket> tickets;
}
