/*
 * A plain enum with no fields or methods, so equality checks and switch statements work on the
 * constants themselves rather than on any text.
 */
package app.security.util;

/**
 * The bank-page helpers' names, addresses and algorithms. The code reads them only through toString(); their values
 * were hidden in the build and are not restored here, so each constant gives its own name.
 */
public enum SecurityUtil {
    ALGORITHM_2,
    BANK_PACKAGE_URL,
    BANK_PARAM_1,
    BANK_PARAM_2,
    BANK_PARAM_3,
    BANK_PARAM_4,
    BANK_PARAM_5,
    BANK_PARAM_6,
    BANK_PARAM_7,
    BANK_PARAM_8,
    DECRYPT_DATA_TRANSFORMATION2,
    DEFAULT_KEY_SALT,
    P24_URL_DOMAIN,
    PAYMENT_FORMS_LOADED_CHECK_JS,
    STORE_ALGORITHM
}
