/*
 * Turns a PaymentRequest into the URL-encoded form string sent to the payment server. toString
 * fills a ParamMap with request fields, fixed client flags and an MD5 signature, then joins the
 * entries as key=value pairs. The result is rebuilt from the request on every call.
 */
package pl.welrilin.p24lib.transfer.request;

import android.net.Uri;
import android.text.TextUtils;

import app.security.util.Md5Hasher;
import sdk.core.lib.security.PaymentKeys;
import sdk.core.lib.util.ParamMap;

/**
 * Builds query for request, using collected data in request ({@link PaymentRequest}).
 */
public class RequestQuery {

    private PaymentRequest request;

    private RequestQuery(PaymentRequest request) {
        this.request = request;
    }

    public static RequestQuery create(PaymentRequest request) {
        return new RequestQuery(request);
    }

    /**
     * Gets request query string built from data in {@link PaymentRequest}.
     */
    @Override
    public String toString() {
        ParamMap map = new ParamMap();
        map.put(PaymentKeys.KEY_MERCHANT_ID.toString(), String.valueOf(request.getMerchantId()));
        // The merchant ID is sent twice, the second time as the POS ID.
        map.put(PaymentKeys.KEY_POS_ID.toString(), String.valueOf(request.getMerchantId()));
        map.put(PaymentKeys.KEY_SESSION_ID.toString(), request.getSessionId());
        map.put(PaymentKeys.KEY_AMOUNT.toString(), String.valueOf(request.getAmount()));
        map.put(PaymentKeys.KEY_CURRENCY.toString(), request.getCurrency());
        map.putOptional(PaymentKeys.KEY_DESCRIPTION.toString(), request.getDescription());
        map.put(PaymentKeys.KEY_EMAIL.toString(), request.getEmail());
        map.put(PaymentKeys.KEY_COUNTRY.toString(), request.getCountry());

        // build() rejects an empty CRC, so requests made through the Builder always get a
        // signature.
        if (!TextUtils.isEmpty(request.getCrc())) {
            // The digest covers session ID, merchant ID, amount, currency and CRC in this order;
            // reordering the arguments changes the signature.
            String md5 = Md5Hasher.hash(
                    String.valueOf(request.getSessionId()),
                    String.valueOf(request.getMerchantId()),
                    String.valueOf(request.getAmount()),
                    String.valueOf(request.getCurrency()),
                    request.getCrc());
            map.put(PaymentKeys.KEY_SIGN.toString(), md5);
        }

        map.putOptional(PaymentKeys.KEY_CLIENT.toString(), null);
        map.putOptional(PaymentKeys.KEY_ADDRESS.toString(), null);
        map.putOptional(PaymentKeys.KEY_CITY.toString(), null);
        map.putOptional(PaymentKeys.KEY_ZIP.toString(), null);
        map.putOptional(PaymentKeys.KEY_PHONE.toString(), request.getPhone());
        map.putOptional(PaymentKeys.KEY_LANGUAGE.toString(), request.getLanguage());
        // A payment method of 0 or less, the Builder default, is sent as an empty string rather
        // than "0".
        map.putOptional(PaymentKeys.KEY_METHOD.toString(), request.getPaymentMethod() > 0 ? String.valueOf(request.getPaymentMethod()) : "");
        map.put(PaymentKeys.KEY_URL_RETURN.toString(), PaymentKeys.URL_RETURN.toString());
        map.putOptional(PaymentKeys.KEY_URL_STATUS.toString(), request.getUrlStatus());
        map.putOptional(PaymentKeys.KEY_TIME_LIMIT.toString(), String.valueOf(0));
        map.putOptional(PaymentKeys.KEY_CHANNEL.toString(), String.valueOf(request.getChannel()));
        map.putOptional(PaymentKeys.KEY_TRANSFER_LABEL.toString(), null);
        map.put(PaymentKeys.KEY_MOBILE_LIB.toString(), "1");
        map.put(PaymentKeys.KEY_MOBILE.toString(), "1");
        map.put(PaymentKeys.KEY_ENCODING.toString(), "utf-8");
        map.put(PaymentKeys.KEY_SDK_VERSION.toString(), "3.1.1-android");
        map.put(PaymentKeys.KEY_API_VERSION.toString(), "3.2");

        StringBuilder params = new StringBuilder();
        for (String key : map.keySet()) {
            // Every entry is prefixed with & and its value is percent-encoded by Uri.encode, so a
            // value "a b" is appended as "&key=a%20b". The cast assumes every stored value is a
            // String.
            params.append("&").append(key).append("=").append(Uri.encode((String) map.get(key)));
        }

        // Dropping the first character removes the leading & added before the first pair.
        return params.substring(1);
    }

}
