/*
 * Declares an empty interface with no methods, in the ticket callbacks package.
 */
package app.ticket.callbacks;

public interface DismissCallback {
}
