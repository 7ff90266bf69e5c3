/*
 * Holds the final result of a 3DS1 authentication, read from top-level JSON keys, including a
 * cavvAlgorithm field that the 3DS2 results do not carry. It has no explicit constructor, so
 * instances come from deserialisation or the default constructor plus setters. Its status is
 * mapped to an enum the same way as in the 3DS2 results.
 */
package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostFinalize3ds1Response extends SimpleResponse {

    @SerializedName("authenticationId")
    String authenticationId;

    @SerializedName("authenticationStatus")
    String authenticationStatus;

    @SerializedName("cavv")
    String cavv;

    @SerializedName("cavvAlgorithm")
    String cavvAlgorithm;

    @SerializedName("eci")
    String eci;

    /**
     * Any exception from getNameByCode is caught and reported as UNKNOWN_ERROR, so callers get
     * that value instead of an exception.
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

    public String getCavvAlgorithm() {
        return cavvAlgorithm;
    }

    public String getEci() {
        return eci;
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

    public void setCavvAlgorithm(String cavvAlgorithm) {
        this.cavvAlgorithm = cavvAlgorithm;
    }

    public void setEci(String eci) {
        this.eci = eci;
    }
}
