/*
 * Builds the body that starts a 3DS 1 authentication: authentication id, card id, cvc, amount,
 * currency, challenge notification URL, description and mid, each under its JSON key. Card id and
 * amount are Long here, unlike the string amounts in the payment models. The five-argument
 * constructor fills the URL and description with fixed values and leaves mid null; the
 * eight-argument one takes all of them from the caller.
 */
package pl.tallatia.cofinapp.module.api.request.CofRequests;

import com.google.gson.annotations.SerializedName;

public class PostInit3ds1Request {

    @SerializedName("authenticationId")
    String authenticationId;
    @SerializedName("cardId")
    Long cardId;
    @SerializedName("cvc")
    String cvc;
    @SerializedName("amount")
    Long amount;
    @SerializedName("currency")
    String currency;
    @SerializedName("challengeNotificationUrl")
    String challengeNotificationUrl;
    @SerializedName("description")
    String description;
    @SerializedName("mid")
    String mid;

    /**
     * Leaves mid unset, so it stays null; with Gson's default settings a null field is left out of
     * the JSON.
     */
    public PostInit3ds1Request(String authenticationId, Long cardId, String cvc, Long amount, String currency) {
        this.authenticationId = authenticationId;
        this.cardId = cardId;
        this.cvc = cvc;
        this.amount = amount;
        this.currency = currency;
        // Fixed callback address; a different one has to come through the eight-argument
        // constructor or setChallengeNotificationUrl.
        this.challengeNotificationUrl = "http://beta.payments.example/masterpass/callback3ds";
        // The literal word description is sent unless setDescription replaces it.
        this.description = "description";
    }

    /**
     * Argument order puts mid before challengeNotificationUrl and description, not in field order,
     * so check positions when calling.
     */
    public PostInit3ds1Request(String authenticationId, Long cardId, String cvc, Long amount, String currency, String mid, String challengeNotificationUrl, String description) {
        this.authenticationId = authenticationId;
        this.cardId = cardId;
        this.cvc = cvc;
        this.amount = amount;
        this.currency = currency;
        this.mid = mid;
        this.challengeNotificationUrl = challengeNotificationUrl;
        this.description = description;
    }

    public Long getAmount() {
        return amount;
    }

    public String getAuthenticationId() {
        return authenticationId;
    }

    public Long getCardId() {
        return cardId;
    }

    public String getChallengeNotificationUrl() {
        return challengeNotificationUrl;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCvc() {
        return cvc;
    }

    public String getDescription() {
        return description;
    }

    public String getMid() {
        return mid;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setAuthenticationId(String authenticationId) {
        this.authenticationId = authenticationId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setChallengeNotificationUrl(String challengeNotificationUrl) {
        this.challengeNotificationUrl = challengeNotificationUrl;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
