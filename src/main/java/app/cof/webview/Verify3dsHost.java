/*
 * Marker type with no methods; JsBridge takes it and Verify3dsFragment implements it.
 */
package app.cof.webview;

public interface Verify3dsHost {
}
