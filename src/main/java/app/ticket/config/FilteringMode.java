/*
 * Four filtering modes; the constants carry no fields, so only name and ordinal tell them apart.
 */
package app.ticket.config;

public enum FilteringMode {
    DISABLED,
    ONE_USE_TICKETS_ONLY,
    SEASON_TICKETS_ONLY,
    ENABLED
}
