/*
 * Marker with no methods; PaymentWebView casts it to TransferActivity.
 */
package app.payment.web;

public interface PaymentCallback {
}
