/*
 * Holds the reply to starting a 3DS2 authentication, with eleven fields read from top-level JSON
 * keys. Compared with the continue reply it also carries threeDSMethodURL. getSelectedType hands
 * eight of the fields to Card3DSVerificationController and returns the Auth3DSType that controller
 * derives. There is no explicit constructor, so instances come from deserialisation or from the
 * default constructor and setters.
 */
package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.response.SimpleResponse;
import pl.tallatia.cofinapp.module.api.utils.Card3DSVerificationController;

public class PostInitialize3DS2AuthenticationResponse extends SimpleResponse {

    @SerializedName("acsUrl")
    String acsUrl;
    @SerializedName("authenticationId")
    String authenticationId;
    @SerializedName("authenticationStatus")
    String authenticationStatus;
    @SerializedName("challengeHtmlFormBase64")
    String challengeHtmlFormBase64;
    @SerializedName("cavv")
    String cavv;
    @SerializedName("eci")
    String eci;
    @SerializedName("transactionXId")
    String transactionXId;
    @SerializedName("threeDSMethodData")
    String threeDSMethodData;
    /**
     * Kept and exposed by its getter but not passed to the controller, so it plays no part in
     * getSelectedType.
     */
    @SerializedName("threeDSMethodURL")
    String threeDSMethodURL;
    /**
     * Also left out of getSelectedType; only its getter and setter use it.
     */
    @SerializedName("threeDSSessionData")
    String threeDSSessionData;
    @SerializedName("creq")
    String creq;

    public String getAcsUrl() {
        return acsUrl;
    }

    public String getAuthenticationId() {
        return authenticationId;
    }

    public String getAuthenticationStatus() {
        return authenticationStatus;
    }

    public String getCavv() {
        return cavv;
    }

    public String getChallengeHtmlFormBase64() {
        return challengeHtmlFormBase64;
    }

    public String getCreq() {
        return creq;
    }

    public String getEci() {
        return eci;
    }

    /**
     * Rebuilds the controller on every call, so changes made through the setters take effect on
     * the next call. The arguments are positional Strings in the order status, transactionXId,
     * cavv, eci, threeDSMethodData, acsUrl, creq, challenge form. This order must match the
     * controller's constructor and the identical call in PostContinue3DS2AuthenticationResponse.
     */
    public Auth3DSType getSelectedType() {
        return new Card3DSVerificationController(getAuthenticationStatus(), getTransactionXId(), getCavv(), getEci(), getThreeDSMethodData(), getAcsUrl(), getCreq(), getChallengeHtmlFormBase64()).getAuth3DSType();
    }

    public String getThreeDSMethodData() {
        return threeDSMethodData;
    }

    public String getThreeDSMethodURL() {
        return threeDSMethodURL;
    }

    public String getThreeDSSessionData() {
        return threeDSSessionData;
    }

    public String getTransactionXId() {
        return transactionXId;
    }

    public void setAcsUrl(String acsUrl) {
        this.acsUrl = acsUrl;
    }

    public void setAuthenticationId(String authenticationId) {
        this.authenticationId = authenticationId;
    }

    public void setAuthenticationStatus(String authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public void setCavv(String cavv) {
        this.cavv = cavv;
    }

    public void setChallengeHtmlFormBase64(String challengeHtmlFormBase64) {
        this.challengeHtmlFormBase64 = challengeHtmlFormBase64;
    }

    public void setCreq(String creq) {
        this.creq = creq;
    }

    public void setEci(String eci) {
        this.eci = eci;
    }

    public void setThreeDSMethodData(String threeDSMethodData) {
        this.threeDSMethodData = threeDSMethodData;
    }

    public void setThreeDSMethodURL(String threeDSMethodURL) {
        this.threeDSMethodURL = threeDSMethodURL;
    }

    public void setThreeDSSessionData(String threeDSSessionData) {
        this.threeDSSessionData = threeDSSessionData;
    }

    public void setTransactionXId(String transactionXId) {
        this.transactionXId = transactionXId;
    }
}
