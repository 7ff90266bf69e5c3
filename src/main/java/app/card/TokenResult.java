/*
 * ApiResult carrying a token string that package code sets and getToken reads.
 */
package app.card;

public class TokenResult extends ApiResult {
	String token;

	public String getToken() {
		return token;
	}
}
