package api.response;

/**
 * Reply of the account deletion: the status alone.
 */
public final class DeleteAccountResponse extends ApiError {
}
