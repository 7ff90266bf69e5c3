package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

/**
 * The 3-D Secure 2 path chosen by Card3DSVerificationController. The order is read: ApiEngine
 * takes ordinal 3 (UNKNOWN) as an error.
 */
public enum Auth3DSType {
    FRICTIONLESS,
    CHALLENGE,
    METHOD_3DS,
    UNKNOWN
}
