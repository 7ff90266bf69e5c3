/*
 * Produces the transfer endpoint as a string. toString picks the sandbox or default base URL from
 * PaymentKeys, according to the TransferParams sandbox flag, and appends the direct-transfer
 * postfix.
 */
package pl.welrilin.p24lib.transfer.request;

import sdk.core.lib.security.PaymentKeys;

/**
 * Url builder for querying the payment server.
 */
public class PaymentUrl {

    private boolean sandbox;

    private PaymentUrl(boolean sandbox) {
        this.sandbox = sandbox;
    }

    public static PaymentUrl create(TransferParams params) {
        return new PaymentUrl(params.isSandbox());
    }

    @Override
    public String toString() {
        String url = sandbox ? PaymentKeys.SANDBOX_P24_URL.toString() : PaymentKeys.DEFAULT_P24_URL.toString();
        return String.format("%s%s", url, PaymentKeys.TRN_DIRECT_URL_POSTFIX.toString());
    }

}
