/*
 * Holds a ticket's validity and used flags together with an optional code and MyTicket. The
 * no-argument constructor gives an invalid, unused state with a null code and ticket. The flags
 * are set only through constructors, while code and ticket also have setters.
 */
package app.ticket.model;

import app.model.MyTicket;

import java.io.Serializable;

public class TicketState implements Serializable {

    boolean valid;
    boolean used;
    String code;
    /**
     * Java serialisation of a state also serialises this field, so a non-null ticket must itself
     * be serializable.
     */
    MyTicket ticket;

    public TicketState() {
        this.valid = false;
        this.used = false;
        this.code = null;
        this.ticket = null;
    }

    public TicketState(boolean valid, boolean expired, boolean used) {
        this.valid = valid;
        this.used = used;
        this.code = null;
        this.ticket = null;
    }

    public TicketState(boolean valid, boolean expired, boolean used, String code, MyTicket ticket) {
        this.valid = valid;
        this.used = used;
        this.code = code;
        this.ticket = ticket;
    }

    public String getCode() {
        return code;
    }

    public MyTicket getTicket() {
        return ticket;
    }

    public boolean isValid() {
        return valid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTicket(MyTicket ticket) {
        this.ticket = ticket;
    }

    public boolean isUsed() {
        return used;
    }
}
