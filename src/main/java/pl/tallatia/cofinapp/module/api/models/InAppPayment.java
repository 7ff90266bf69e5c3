/*
 * Gathers the order data for an in-app payment: partner id, merchant and shop names, currency,
 * subtotal, cart items, an item id and the amount due. Every value except the cart list is a
 * string, and the amount is converted to a number only on demand in getAmountAsFloat. The object
 * can be filled in one call through the full constructor or step by step through setters that
 * return this, and Serializable lets it be written with Java serialization.
 */
package pl.tallatia.cofinapp.module.api.models;

import java.io.Serializable;
import java.util.ArrayList;

public class InAppPayment implements Serializable {
    String partnerId; // identyfikator sklepu
    String merchant; // nazwa sklepu
    String currency; // waluta
    String subtotal; // kwota
    ArrayList<ShoppingCartItem> cartList; // lista produktow
    String itemId; // identyfikator  przesylki
    String amount; // kwota do zaplaty
    String shopName; // nazwa sklepu

    public InAppPayment() {

    }


    /**
     * Stores the given list reference as is, so later changes to the caller's list are seen
     * through getCartList.
     */
    public InAppPayment(String partnerId, String merchant, String currency, String subtotal, ArrayList<ShoppingCartItem> cartList, String itemId, String amount, String shopName) {
        this.partnerId = partnerId;
        this.merchant = merchant;
        this.currency = currency;
        this.subtotal = subtotal;
        this.cartList = cartList;
        this.itemId = itemId;
        this.amount = amount;
        this.shopName = shopName;
    }

    public String getAmount() {
        return amount;
    }

    // amount is held in minor units (grosze)
    public float getAmountAsFloat() {
        // Parses amount as a whole number and divides in double before narrowing to float, e.g.
        // "1999" gives 19.99f. A null, empty or decimal string such as "19.99", or a number beyond
        // Integer.MAX_VALUE, makes Integer.parseInt throw NumberFormatException.
        return (float) (Integer.parseInt(getAmount()) * 1.0 / 100.0);
    }

    public ArrayList<ShoppingCartItem> getCartList() {
        return cartList;
    }

    public String getCurrency() {
        return currency;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public InAppPayment setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public InAppPayment setCartList(ArrayList<ShoppingCartItem> cartList) {
        this.cartList = cartList;
        return this;
    }

    public InAppPayment setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public InAppPayment setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public InAppPayment setMerchant(String merchant) {
        this.merchant = merchant;
        return this;
    }

    public InAppPayment setPartnerId(String partnerId) {
        this.partnerId = partnerId;
        return this;
    }

    public InAppPayment setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public InAppPayment setSubtotal(String subtotal) {
        this.subtotal = subtotal;
        return this;
    }
}
