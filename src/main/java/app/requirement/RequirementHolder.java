/*
 * Declares an empty class that has no fields or methods.
 */
package app.requirement;

public class RequirementHolder {
}
