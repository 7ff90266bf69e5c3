/*
 * Carries the four inputs of the selector link request from the caller to SubmitTask, which reads
 * each through its getter and passes them on in this order: callback address, partner id,
 * currency, item. All fields are final and set once in the constructor.
 */
package h.b.a.e.model;

import app.card.CartItem;

/**
 * What the Masterpass selector link is asked for: callback address, partner id, currency and the cart item.
 */
public class ClientInfo {

    private final String callbackUrl;
    private final String partnerId;
    private final String currency;
    private final CartItem item;

    public ClientInfo(String callbackUrl, String partnerId, String currency, CartItem item) {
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

    public CartItem getItem() {
        return item;
    }
}
