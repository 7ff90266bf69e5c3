/*
 * Two methods only: a token supplier, and one shared callback for both an expired session and a
 * token error.
 */
package pl.tallatia.cofinapp.module.api.core;

/**
 * Given by the module's caller when a service is initialized: it hands the session token to every
 * request and hears when the session ends.
 */
public interface ApiInterface {
    String returnSessionToken();

    void onSessionExpiredOrTokenError();
}
