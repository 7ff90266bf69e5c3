/*
 * Result adding a payment id and page content to the ApiResult fields.
 */
package app.card;

public class StatusResult extends ApiResult {
	public int paymentId;
	public String pageContent;
}
