package api.response;

/**
 * Reply of activateOneTimeTicket: the status alone.
 */
public final class ActivateTicketResponse extends ApiError {
}
