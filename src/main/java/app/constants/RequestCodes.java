/*
 * Holds one shared integer request code as a boxed Integer constant.
 */
package app.constants;

public final class RequestCodes {
    public static final Integer requestCode = 56897;
}
