/*
 * Constants used as request keys and addresses. Without a toString override, an enum constant's
 * string is its declared name, so KEY_AMOUNT yields "KEY_AMOUNT". Renaming a constant therefore
 * changes the string it produces.
 */
package sdk.core.lib.security;

/**
 * The transfer library's request keys and addresses. The code reads them only through toString(); their values were
 * hidden in the build and are not restored here, so each constant gives its own name.
 */
public enum PaymentKeys {
    DEFAULT_P24_URL,
    KEY_ADDRESS,
    KEY_AMOUNT,
    KEY_API_VERSION,
    KEY_CHANNEL,
    KEY_CITY,
    KEY_CLIENT,
    KEY_COUNTRY,
    KEY_CURRENCY,
    KEY_DESCRIPTION,
    KEY_EMAIL,
    KEY_ENCODING,
    KEY_LANGUAGE,
    KEY_MERCHANT_ID,
    KEY_METHOD,
    KEY_MOBILE,
    KEY_MOBILE_LIB,
    KEY_PHONE,
    KEY_POS_ID,
    KEY_SDK_VERSION,
    KEY_SESSION_ID,
    KEY_SIGN,
    KEY_TIME_LIMIT,
    KEY_TRANSFER_LABEL,
    KEY_URL_RETURN,
    KEY_URL_STATUS,
    KEY_ZIP,
    SANDBOX_P24_URL,
    TRN_DIRECT_URL_POSTFIX,
    URL_RETURN
}
