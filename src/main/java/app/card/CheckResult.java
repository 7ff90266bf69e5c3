/*
 * Phone-check result; checkPhone fills only status and pending from ApiResult.
 */
package app.card;

public class CheckResult extends ApiResult {
}
