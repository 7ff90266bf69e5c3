/*
 * Declares an empty marker interface that adds no methods to its implementers.
 */
package app.card.verify;

public interface VerifyMarker {
}
