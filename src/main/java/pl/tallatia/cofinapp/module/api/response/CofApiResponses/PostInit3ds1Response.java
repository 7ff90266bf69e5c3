/*
 * Holds the reply to starting a 3DS1 authentication: the ACS address, an authentication id, a
 * status code, a Base64 challenge form, md and pareq, all read from top-level JSON keys. The raw
 * status has a private getter, so outside code can set it but can read it only through
 * getAuthenticationEnumStatus, which maps it to ApiStatus.AuthenticationStatus.
 */
package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostInit3ds1Response extends SimpleResponse {

    @SerializedName("acsUrl")
    String acsUrl;

    @SerializedName("authenticationId")
    String authenticationId;

    @SerializedName("authenticationStatus")
    String authenticationStatus;

    @SerializedName("challengeHtmlFormBase64")
    String challengeHtmlFormBase64;

    @SerializedName("md")
    String md;

    @SerializedName("pareq")
    String pareq;

    /**
     * Private, unlike in the other authentication replies, so the raw code is reachable from
     * outside only through the enum mapping below.
     */
    private String getAuthenticationStatus() {
        return authenticationStatus;
    }

    public String getAcsUrl() {
        return acsUrl;
    }

    /**
     * Falls back to UNKNOWN_ERROR whenever getNameByCode throws, rather than letting the exception
     * out to the caller.
     */
    public ApiStatus.AuthenticationStatus getAuthenticationEnumStatus() {
        try {
            return ApiStatus.AuthenticationStatus.getNameByCode(getAuthenticationStatus());
        }catch (Exception e){
            return  ApiStatus.AuthenticationStatus.UNKNOWN_ERROR;
        }
    }

    public String getAuthenticationId() {
        return authenticationId;
    }

    public String getChallengeHtmlFormBase64() {
        return challengeHtmlFormBase64;
    }

    public String getMd() {
        return md;
    }

    public String getPareq() {
        return pareq;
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

    public void setChallengeHtmlFormBase64(String challengeHtmlFormBase64) {
        this.challengeHtmlFormBase64 = challengeHtmlFormBase64;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public void setPareq(String pareq) {
        this.pareq = pareq;
    }
}
