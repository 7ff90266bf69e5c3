/*
 * Three behavior kinds; Gson matches JSON values to these constant names by default.
 */
package app.city.model;

public enum BehaviorType {
    DEFAULT,
    TRICITY,
    WARSAW
}
