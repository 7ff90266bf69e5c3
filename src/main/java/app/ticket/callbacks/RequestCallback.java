/*
 * Declares an empty interface with no methods, in the callbacks package.
 */
package app.ticket.callbacks;

public interface RequestCallback {
}
