/*
 * Hook with one method; returning false leaves the back press to the default handling.
 */
package app.card.verify;

/**
 * Implementations handle the back press first; returning true blocks the default back handling.
 */
public interface BackPressHandler {
    boolean handleBackPress();
}
