/*
 * Models the reply that starts a connected checkout: Gson fills each field from the JSON key in
 * its annotation, and callers read the values through the getters. It bundles address and card
 * lists, a profile, identifiers for the checkout and for a pre-checkout card, shipping address and
 * transaction, and request, session and long access tokens. No member computes anything; each one
 * only stores or returns a field.
 */
package pl.tallatia.cofinapp.module.api.response.InAppApiResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pl.tallatia.cofinapp.module.api.models.AddressesItem;
import pl.tallatia.cofinapp.module.api.models.CardsItem;
import pl.tallatia.cofinapp.module.api.models.Profile;
import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostInitializeConnectedCheckoutResponse extends SimpleResponse {
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: a String, a Double
     * for any number, a Boolean, a List for an array, a Map for an object, or null. Callers must
     * check the type before casting.
     */
    @Expose
    @SerializedName("acceptableCards")
    private Object acceptableCards;
    /**
     * Stays null, not empty, when the reply omits the key; a JSON [] gives an empty list.
     */
    @Expose
    @SerializedName("addresses")
    private ArrayList<AddressesItem> addresses;
    /**
     * Also untyped; Gson may place any of the types listed for acceptableCards here.
     */
    @Expose
    @SerializedName("authorizeUrl")
    private Object authorizeUrl;
    /**
     * Untyped as well, so a JSON true arrives as a Boolean and a JSON string arrives as a String.
     */
    @Expose
    @SerializedName("callbackConfirmed")
    private Object callbackConfirmed;
    /**
     * Follows the same null-versus-empty rule as addresses.
     */
    @Expose
    @SerializedName("cards")
    private ArrayList<CardsItem> cards;
    @Expose
    @SerializedName("consumerWalletId")
    private String consumerWalletId;
    @Expose
    @SerializedName("longAccessToken")
    private String longAccessToken;
    @Expose
    @SerializedName("merchantCheckoutId")
    private String merchantCheckoutId;
    /**
     * Kept as a String; Gson also accepts a JSON number here, so 3600 arrives as "3600" and
     * callers must parse it themselves.
     */
    @Expose
    @SerializedName("oauthExpiresIn")
    private String oauthExpiresIn;
    @Expose
    @SerializedName("preCheckoutCardId")
    private String preCheckoutCardId;
    @Expose
    @SerializedName("preCheckoutShippingAddressId")
    private String preCheckoutShippingAddressId;
    @Expose
    @SerializedName("preCheckoutTransactionId")
    private String preCheckoutTransactionId;
    @Expose
    @SerializedName("profile")
    private Profile profile;
    @Expose
    @SerializedName("redirectUrl")
    private String redirectUrl;
    @Expose
    @SerializedName("requestToken")
    private String requestToken;
    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;
    @Expose
    @SerializedName("walletName")
    private String walletName;

    /**
     * Gson calls this no-argument constructor before filling the fields, so every key absent from
     * the JSON leaves its field null.
     */
    public PostInitializeConnectedCheckoutResponse() {
    }

    public Object getAcceptableCards() {
        return this.acceptableCards;
    }

    public void setAcceptableCards(Object acceptableCards) {
        this.acceptableCards = acceptableCards;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows in this object.
     */
    public ArrayList<AddressesItem> getAddresses() {
        return this.addresses;
    }

    public void setAddresses(ArrayList<AddressesItem> addresses) {
        this.addresses = addresses;
    }

    public Object getAuthorizeUrl() {
        return this.authorizeUrl;
    }

    public void setAuthorizeUrl(Object authorizeUrl) {
        this.authorizeUrl = authorizeUrl;
    }

    public Object getCallbackConfirmed() {
        return this.callbackConfirmed;
    }

    public void setCallbackConfirmed(Object callbackConfirmed) {
        this.callbackConfirmed = callbackConfirmed;
    }

    public ArrayList<CardsItem> getCards() {
        return this.cards;
    }

    public void setCards(ArrayList<CardsItem> cards) {
        this.cards = cards;
    }

    public String getConsumerWalletId() {
        return this.consumerWalletId;
    }

    public void setConsumerWalletId(String consumerWalletId) {
        this.consumerWalletId = consumerWalletId;
    }

    public String getLongAccessToken() {
        return this.longAccessToken;
    }

    public void setLongAccessToken(String longAccessToken) {
        this.longAccessToken = longAccessToken;
    }

    public String getMerchantCheckoutId() {
        return this.merchantCheckoutId;
    }

    public void setMerchantCheckoutId(String merchantCheckoutId) {
        this.merchantCheckoutId = merchantCheckoutId;
    }

    public String getOauthExpiresIn() {
        return this.oauthExpiresIn;
    }

    public void setOauthExpiresIn(String oauthExpiresIn) {
        this.oauthExpiresIn = oauthExpiresIn;
    }

    public String getPreCheckoutCardId() {
        return this.preCheckoutCardId;
    }

    public void setPreCheckoutCardId(String preCheckoutCardId) {
        this.preCheckoutCardId = preCheckoutCardId;
    }

    public String getPreCheckoutShippingAddressId() {
        return this.preCheckoutShippingAddressId;
    }

    public void setPreCheckoutShippingAddressId(String preCheckoutShippingAddressId) {
        this.preCheckoutShippingAddressId = preCheckoutShippingAddressId;
    }

    public String getPreCheckoutTransactionId() {
        return this.preCheckoutTransactionId;
    }

    public void setPreCheckoutTransactionId(String preCheckoutTransactionId) {
        this.preCheckoutTransactionId = preCheckoutTransactionId;
    }

    public Profile getProfile() {
        return this.profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getRequestToken() {
        return this.requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    /**
     * Unlike the other setters, this one returns this, so it can be chained, as in new
     * PostInitializeConnectedCheckoutResponse().setSessionToken(t).
     */
    public PostInitializeConnectedCheckoutResponse setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
        return this;
    }

    public String getWalletName() {
        return this.walletName;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }
}
