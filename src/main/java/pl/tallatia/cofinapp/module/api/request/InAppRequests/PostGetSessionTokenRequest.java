package pl.tallatia.cofinapp.module.api.request.InAppRequests;

/**
 * The body of the in-app session token call; the caller sends no fields in it.
 */
public class PostGetSessionTokenRequest
{
}
