/*
 * Defines three requirement levels, with MUST, SHOULD and NOTHING in that ordinal order.
 */
package app.requirement;

public enum RequirementLevel {
    MUST,
    SHOULD,
    NOTHING
}
