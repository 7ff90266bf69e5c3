/*
 * Login result carrying the token that login copies into the client on status 1.
 */
package app.card;

public class LoginResult extends ApiResult {
	String token;
}
