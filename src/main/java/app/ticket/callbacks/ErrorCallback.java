/*
 * Declares an empty interface with no methods, alongside the other callback interfaces.
 */
package app.ticket.callbacks;

public interface ErrorCallback {
}
