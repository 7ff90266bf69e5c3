/*
 * An enum with the single value CHALLENGE_REQUESTED_MANDATE.
 */
package pl.tallatia.cofinapp.module.api.models;

public enum RequestChallengeIndicatorType {
    CHALLENGE_REQUESTED_MANDATE
}
