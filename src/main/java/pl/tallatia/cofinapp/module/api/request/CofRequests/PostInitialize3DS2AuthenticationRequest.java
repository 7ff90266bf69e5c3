/*
 * Builds the body that starts a 3DS 2 authentication: authentication id, card id, cvc, amount,
 * currency, mid, challenge indicator, two notification URLs, nested BrowserDetails and
 * authentication type, each under its JSON key. The eleven-argument constructor takes every value
 * from the caller. The six-argument one takes only card, payment and browser data, fills the
 * indicator and authentication type from enum constant names and both URLs from fixed strings, and
 * leaves mid null. Enum values go out as their name() strings, so renaming one of those constants
 * changes what is sent.
 */
package pl.tallatia.cofinapp.module.api.request.CofRequests;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.models.AuthenticationType;
import pl.tallatia.cofinapp.module.api.models.RequestChallengeIndicatorType;

public class PostInitialize3DS2AuthenticationRequest {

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
    @SerializedName("mid")
    String mid;
    /**
     * Plain String rather than the enum type, so setRequestChallengeIndicator accepts any text.
     */
    @SerializedName("requestChallengeIndicator")
    String requestChallengeIndicator;
    @SerializedName("threeDsMethodNotificationUrl")
    String threeDsMethodNotificationUrl;
    @SerializedName("challengeNotificationUrl")
    String challengeNotificationUrl;
    /**
     * Serialized as a nested JSON object under browserDetails, using the key names declared in
     * BrowserDetails.
     */
    @SerializedName("browserDetails")
    BrowserDetails browserDetails;
    @SerializedName("authenticationType")
    String authenticationType;

    public PostInitialize3DS2AuthenticationRequest(String authenticationId, Long cardId, String cvc, Long amount, String currency, String mid, String requestChallengeIndicator, String threeDsMethodNotificationUrl, String challengeNotificationUrl, BrowserDetails browserDetails, String authenticationType) {
        this.authenticationId = authenticationId;
        this.cardId = cardId;
        this.cvc = cvc;
        this.amount = amount;
        this.currency = currency;
        this.mid = mid;
        this.requestChallengeIndicator = requestChallengeIndicator;
        this.threeDsMethodNotificationUrl = threeDsMethodNotificationUrl;
        this.challengeNotificationUrl = challengeNotificationUrl;
        this.browserDetails = browserDetails;
        this.authenticationType = authenticationType;
    }

    /**
     * Doesn't set mid, so it stays null and, with Gson's default settings, is left out of the
     * JSON; call setMid when the request needs one.
     */
    public PostInitialize3DS2AuthenticationRequest(String authenticationId, Long cardId, String cvc, Long amount, String currency, BrowserDetails browserDetails) {
        this.authenticationId = authenticationId;
        this.cardId = cardId;
        this.cvc = cvc;
        this.amount = amount;
        this.currency = currency;
        // Each default comes from a private helper at construction, and the setters can replace
        // any of them afterwards.
        this.requestChallengeIndicator = getGeneratedRequestChallengeIndicator();
        this.threeDsMethodNotificationUrl = getGeneratedThreeDsMethodNotificationUrl();
        this.challengeNotificationUrl = getGeneratedChallengeNotificationUrl();
        this.browserDetails = browserDetails;
        // The field holds the name of AuthenticationType.PAYMENT unless setAuthenticationType
        // replaces it.
        this.authenticationType = AuthenticationType.PAYMENT.name();
    }

    private String getGeneratedChallengeNotificationUrl() {
        // Same fixed callback address that PostInit3ds1Request uses in its five-argument
        // constructor.
        return "http://beta.payments.example/masterpass/callback3ds";
    }


    private String getGeneratedRequestChallengeIndicator() {
        // name() yields the constant's own identifier, CHALLENGE_REQUESTED_MANDATE, so that exact
        // text is sent.
        return RequestChallengeIndicatorType.CHALLENGE_REQUESTED_MANDATE.name();
    }


    private String getGeneratedThreeDsMethodNotificationUrl() {
        // Fixed address for the 3DS method notification, kept apart from the challenge
        // notification address; setThreeDsMethodNotificationUrl replaces it.
        return "https://webhook.site/ss";
    }

    public Long getAmount() {
        return amount;
    }

    public String getAuthenticationId() {
        return authenticationId;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }

    public BrowserDetails getBrowserDetails() {
        return browserDetails;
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

    public String getMid() {
        return mid;
    }

    public String getRequestChallengeIndicator() {
        return requestChallengeIndicator;
    }

    public String getThreeDsMethodNotificationUrl() {
        return threeDsMethodNotificationUrl;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setAuthenticationId(String authenticationId) {
        this.authenticationId = authenticationId;
    }

    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
    }

    public void setBrowserDetails(BrowserDetails browserDetails) {
        this.browserDetails = browserDetails;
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

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setRequestChallengeIndicator(String requestChallengeIndicator) {
        this.requestChallengeIndicator = requestChallengeIndicator;
    }

    public void setThreeDsMethodNotificationUrl(String threeDsMethodNotificationUrl) {
        this.threeDsMethodNotificationUrl = threeDsMethodNotificationUrl;
    }
}
