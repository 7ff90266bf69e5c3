/*
 * Empty interface for the view side of QR ticket scanning.
 */
package ticket.qr;

public interface TicketScanContract {
}
