/*
 * Names the notification kinds, and NotificationHelper uses a constant's name as its channel id.
 */
package pl.tallatia.gopay.core.notifications;

public enum NotificationType {
    TICKET_EXPIRATION;
}
