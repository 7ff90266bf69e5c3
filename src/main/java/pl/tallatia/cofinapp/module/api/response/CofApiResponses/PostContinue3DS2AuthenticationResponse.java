/*
 * Carries the result of continuing a 3DS2 authentication, with all ten fields read straight from
 * top-level JSON keys rather than from a nested "data" object. Besides plain getters and setters,
 * getSelectedType passes eight of the fields to Card3DSVerificationController and returns the
 * Auth3DSType it derives; authenticationId and threeDSSessionData take no part in that choice.
 * Nothing is cached, so values changed through the setters are seen by the next getSelectedType
 * call.
 */
package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.response.SimpleResponse;
import pl.tallatia.cofinapp.module.api.utils.Card3DSVerificationController;

public class PostContinue3DS2AuthenticationResponse extends SimpleResponse {

    @SerializedName("authenticationId")
    String authenticationId;
    @SerializedName("authenticationStatus")
    String authenticationStatus;
    @SerializedName("cavv")
    String cavv;
    @SerializedName("eci")
    String eci;
    @SerializedName("transactionXId")
    String transactionXId;
    @SerializedName("acsUrl")
    String acsUrl;
    @SerializedName("creq")
    String creq;
    /**
     * Stored as the Base64 text it arrives in; this class never decodes it.
     */
    @SerializedName("challengeHtmlFormBase64")
    String challengeHtmlFormBase64;
    @SerializedName("threeDSSessionData")
    String threeDSSessionData;
    @SerializedName("threeDSMethodData")
    String threeDSMethodData;



    /**
     * Takes the ten values in the same order as the fields are declared. All are Strings, so a
     * swapped argument compiles silently and lands in the wrong field.
     */
    public PostContinue3DS2AuthenticationResponse(String authenticationId, String authenticationStatus, String cavv, String eci, String transactionXId, String acsUrl, String creq, String challengeHtmlFormBase64, String threeDSSessionData, String threeDSMethodData) {
        this.authenticationId = authenticationId;
        this.authenticationStatus = authenticationStatus;
        this.cavv = cavv;
        this.eci = eci;
        this.transactionXId = transactionXId;
        this.acsUrl = acsUrl;
        this.creq = creq;
        this.challengeHtmlFormBase64 = challengeHtmlFormBase64;
        this.threeDSSessionData = threeDSSessionData;
        this.threeDSMethodData = threeDSMethodData;
    }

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
     * Builds a new controller on each call and returns its Auth3DSType. The arguments are
     * positional Strings: status, transactionXId, cavv, eci, threeDSMethodData, acsUrl, creq,
     * challenge form. Reordering them still compiles but feeds the controller the wrong values.
     * The same call appears in PostInitialize3DS2AuthenticationResponse, so a change to the
     * controller's constructor must be made in both places.
     */
    public Auth3DSType getSelectedType() {
        return new Card3DSVerificationController(getAuthenticationStatus(), getTransactionXId(), getCavv(), getEci(), getThreeDSMethodData(), getAcsUrl(), getCreq(), getChallengeHtmlFormBase64()).getAuth3DSType();
    }

    public String getThreeDSMethodData() {
        return threeDSMethodData;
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

    public void setThreeDSSessionData(String threeDSSessionData) {
        this.threeDSSessionData = threeDSSessionData;
    }

    public void setTransactionXId(String transactionXId) {
        this.transactionXId = transactionXId;
    }

}
