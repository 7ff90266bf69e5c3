/*
 * Holds DEFAULT_INDEX, a shared constant set to 0 in a static initializer.
 */
package app.ui.constants;

public class AppConstants {
	public static final int DEFAULT_INDEX;

	static {
		DEFAULT_INDEX = 0;
	}
}
