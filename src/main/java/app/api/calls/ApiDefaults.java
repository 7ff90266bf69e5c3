/*
 * Holds one shared integer constant, assigned zero in a static initializer.
 */
package app.api.calls;

public class ApiDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
