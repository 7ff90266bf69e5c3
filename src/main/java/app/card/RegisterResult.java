/*
 * Registration result; register fills only status and pending from ApiResult.
 */
package app.card;

public class RegisterResult extends ApiResult {
}
