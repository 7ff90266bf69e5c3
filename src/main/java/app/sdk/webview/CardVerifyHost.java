/*
 * Marker interface with no methods, used as the card-verify bridge's host type.
 */
package app.sdk.webview;

public interface CardVerifyHost {
}
