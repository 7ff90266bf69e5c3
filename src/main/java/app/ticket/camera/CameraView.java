/*
 * Declares an empty interface, which CameraPermissionPresenter casts to MyTicketPresenter before
 * use.
 */
package app.ticket.camera;

public interface CameraView {
}
