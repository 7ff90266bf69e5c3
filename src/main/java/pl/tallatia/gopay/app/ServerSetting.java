/*
 * Rewrites a URL by putting a configured server in place of its scheme and host while keeping the
 * path. The property is read on every call, so setting it later affects later results.
 */
package pl.tallatia.gopay.app;

/**
 * The server setting: the system property {@code gopay.server} (for example {@code http://127.0.0.1:8080}) takes the
 * place of the scheme and host of every server address the code names; without it the addresses stay as written.
 */
public final class ServerSetting {

    public static final String PROPERTY = "gopay.server";

    private ServerSetting() {
    }

    public static String apply(String url) {
        String server = System.getProperty(PROPERTY);
        int host = url.indexOf("://");
        // A URL without "://" is returned unchanged, and so is every URL while the property is
        // unset or empty.
        if (server == null || server.isEmpty() || host < 0) {
            return url;
        }
        int path = url.indexOf('/', host + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
