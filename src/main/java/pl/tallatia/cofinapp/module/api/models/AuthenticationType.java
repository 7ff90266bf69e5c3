/*
 * Authentication types; PAYMENT is the only value.
 */
package pl.tallatia.cofinapp.module.api.models;

public enum AuthenticationType {
    PAYMENT
}
