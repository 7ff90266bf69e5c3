/*
 * Declares an empty class that has no fields or methods.
 */
package app.spare;

public class SpareHolder {
}
