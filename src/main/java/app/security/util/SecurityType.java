/*
 * Two security kinds, each with a string value; isSecure returns true only for SECURE.
 */
package app.security.util;

/**
 * Security type class
 */
public enum SecurityType {
    SECURE("secure"),
    SSL("ssl");

    private String value;
    public boolean isSecure() {
        return this.value.equals("secure");
    }

    SecurityType(String value) {
        this.value = value;
    }
}
