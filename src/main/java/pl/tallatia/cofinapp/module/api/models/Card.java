/*
 * Holds one payment card as exchanged in JSON, with each field bound to its wire key by
 * @SerializedName, so Gson maps keys such as cardNo and isDefault onto these fields whatever their
 * Java names. Getters return stored values unchanged, setters return this so calls can be chained,
 * and the class implements Serializable so a Card can be written out whole with Java
 * serialization.
 */
package pl.tallatia.cofinapp.module.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Card implements Serializable {
    @SerializedName("cardNo")
    String cardNumber;
    /**
     * Boolean wrapper, so it stays null when the JSON has no isDefault key; unboxing what
     * isDefault() returns to a boolean would then throw NullPointerException.
     */
    @SerializedName("isDefault")
    Boolean defaultt;
    @SerializedName("description")
    String description;
    @SerializedName("expDate")
    String expDate;
    /**
     * The JSON key extrafield1 fills the field named extrafield2, and getExtrafield1 returns it,
     * so the wire key decides which value lands here.
     */
    @SerializedName("extrafield1")
    String extrafield2;
    @SerializedName("extrafield3")
    String extrafield3;
    @SerializedName("extrafield4")
    String extrafield4;
    @SerializedName("id")
    Long id;
    @SerializedName("strongVerification")
    Boolean strongVeryfication;
    @SerializedName("verified")
    Boolean verified;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getExtrafield1() {
        return extrafield2;
    }

    public String getExtrafield3() {
        return extrafield3;
    }

    public String getExtrafield4() {
        return extrafield4;
    }

    public Long getId() {
        return id;
    }

    public Boolean isDefault() {
        return defaultt;
    }

    public Boolean isStrongVeryfication() {
        return strongVeryfication;
    }

    public Boolean isVerified() {
        return verified;
    }

    /**
     * Leaves every field null; Gson sets fields directly from JSON and doesn't go through the
     * setters.
     */
    public Card() {
    }


    /**
     * Returns this for chaining, e.g. new Card().setId(1L).setVerified(true) sets both fields on
     * one object.
     */
    public Card setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public Card setDefault(Boolean defaultt) {
        this.defaultt = defaultt;
        return this;
    }

    public Card setDescription(String description) {
        this.description = description;
        return this;
    }

    public Card setExpDate(String expDate) {
        this.expDate = expDate;
        return this;
    }


    public Card setId(Long id) {
        this.id = id;
        return this;
    }

    public Card setStrongVeryfication(Boolean strongVeryfication) {
        this.strongVeryfication = strongVeryfication;
        return this;
    }

    public Card setVerified(Boolean verified) {
        this.verified = verified;
        return this;
    }

}
