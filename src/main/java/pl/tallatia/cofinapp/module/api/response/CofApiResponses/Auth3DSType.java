/*
 * Four values: each named one stands for a single path, and UNKNOWN for none of them.
 */
package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

/**
 * The 3-D Secure 2 path chosen by Card3DSVerificationController. ApiEngine takes UNKNOWN as an
 * error.
 */
public enum Auth3DSType {
    FRICTIONLESS,
    CHALLENGE,
    METHOD_3DS,
    UNKNOWN
}
