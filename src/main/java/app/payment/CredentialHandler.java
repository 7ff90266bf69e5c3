package app.payment;

/**
 * Receives the bank logins a bank page's bridge reports (see web.CredentialManager).
 */
public interface CredentialHandler {
}
