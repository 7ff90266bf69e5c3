/*
 * Marker type with no methods, passed from WebViewContainer to CallbackWebViewClient.
 */
package pl.tallatia.gopay.core.utils.widgets.webview;

public interface WebViewCallback {
}
