package h.b.a.e.model;

import app.card.ServiceInfo;

/**
 * What the Masterpass selector link is asked for: callback address, partner id, currency and the cart item.
 */
public class ClientInfo {

    private final String callbackUrl;
    private final String partnerId;
    private final String currency;
    private final ServiceInfo item;

    public ClientInfo(String callbackUrl, String partnerId, String currency, ServiceInfo item) {
        this.callbackUrl = callbackUrl;
        this.partnerId = partnerId;
        this.currency = currency;
        this.item = item;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getCurrency() {
        return currency;
    }

    public ServiceInfo getItem() {
        return item;
    }
}
