package app.payment;

/**
 * Odbiera dane logowania do banku zgłaszane przez mostek strony banku (zob. web.CredentialManager).
 */
public interface CredentialHandler
{
}
