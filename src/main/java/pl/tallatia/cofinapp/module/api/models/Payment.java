/*
 * Holds the fields of a card payment as bound to JSON by @SerializedName: amount and currency,
 * card id and cvc, payer first name and surname, description, item id, mid, pares, browser IP and
 * a nested ExternalAuthentication object. Every setter returns this, so a request body can be
 * built in one chained expression. Amount is a plain string here, so its format is set entirely by
 * the code that fills it.
 */
package pl.tallatia.cofinapp.module.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Payment implements Serializable {

    @SerializedName("amount")
    String amount;
    @SerializedName("browserIp")
    String browserIp;
    @SerializedName("cardId")
    String cardId;
    @SerializedName("currency")
    String currency;
    /**
     * Has a setter but no getter; Gson reads fields directly, so a set value still appears in
     * serialized JSON.
     */
    @SerializedName("cvc")
    String cvc;
    @SerializedName("description")
    String description;
    /**
     * Serialized as a nested JSON object under externalAuthentication and stays null until set.
     */
    @SerializedName("externalAuthentication")
    ExternalAuthentication externalAuthentication;
    @SerializedName("firstName")
    String firstName;
    @SerializedName("itemId")
    String itemId;
    @SerializedName("mid")
    String mid;
    @SerializedName("pares")
    String pares;
    @SerializedName("surname")
    String surname;


    public String getAmount() {
        return amount;
    }

    public String getBrowserIp() {
        return browserIp;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public ExternalAuthentication getExternalAuthentication() {
        return externalAuthentication;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMid() {
        return mid;
    }

    public String getPares() {
        return pares;
    }

    public String getSurname() {
        return surname;
    }

    /**
     * Returns this, so calls like new Payment().setCardId(id).setAmount(a).setCurrency(c) fill one
     * object.
     */
    public Payment setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public Payment setBrowserIp(String browserIp) {
        this.browserIp = browserIp;
        return this;
    }

    public Payment setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public Payment setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public Payment setCvc(String cvc) {
        this.cvc = cvc;
        return this;
    }

    public Payment setDescription(String description) {
        this.description = description;
        return this;
    }

    public Payment setExternalAuthentication(ExternalAuthentication externalAuthentication) {
        this.externalAuthentication = externalAuthentication;
        return this;
    }

    public Payment setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public Payment setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public Payment setMid(String mid) {
        this.mid = mid;
        return this;
    }

    public Payment setPares(String pares) {
        this.pares = pares;
        return this;
    }

    public Payment setSurname(String surname) {
        this.surname = surname;
        return this;
    }
}
