/*
 * Holds the final outcome of a 3DS2 authentication: the id, a raw status code, cavv, eci and
 * transactionXId, each read from a top-level JSON key. getAuthenticationEnumStatus turns the raw
 * code into an ApiStatus.AuthenticationStatus value, so callers can branch on an enum instead of
 * comparing strings.
 */
package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostFinalize3DS2AuthenticationResponse extends SimpleResponse {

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

    /**
     * Sets all five fields. The arguments are positional Strings, so callers must keep the
     * parameter order, or values land in the wrong fields without any compile error.
     */
    public PostFinalize3DS2AuthenticationResponse(String authenticationId, String authenticationStatus, String cavv, String eci, String transactionXId) {
        this.authenticationId = authenticationId;
        this.authenticationStatus = authenticationStatus;
        this.cavv = cavv;
        this.eci = eci;
        this.transactionXId = transactionXId;
    }

    /**
     * Looks the stored code up with getNameByCode. If that lookup throws for any reason, the
     * method returns UNKNOWN_ERROR rather than passing the exception on, so an exception from the
     * lookup does not reach the caller.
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

    public String getAuthenticationStatus() {
        return authenticationStatus;
    }

    public String getCavv() {
        return cavv;
    }

    public String getEci() {
        return eci;
    }

    public String getTransactionXId() {
        return transactionXId;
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

    public void setEci(String eci) {
        this.eci = eci;
    }

    public void setTransactionXId(String transactionXId) {
        this.transactionXId = transactionXId;
    }

}
