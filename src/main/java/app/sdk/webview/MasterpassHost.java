/*
 * Empty marker interface used as the Masterpass JavaScript bridge's host type.
 */
package app.sdk.webview;

public interface MasterpassHost {
}
