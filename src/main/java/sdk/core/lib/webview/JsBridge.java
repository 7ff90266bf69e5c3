/*
 * Base type for page bridges; it only supplies the shared NAME under which they are registered.
 */
package sdk.core.lib.webview;

/**
 * An object whose @JavascriptInterface methods a page of a {@link WebActivity} calls, under the name {@link #NAME}.
 */
public abstract class JsBridge {

    public static final String NAME = "Android";
}
