/*
 * Carries the two values needed to finish a 3DS 1 authentication, the authentication id and the
 * pares string, under the JSON keys authenticationId and pares. The constructor sets both, and the
 * void setters can replace either one.
 */
package pl.tallatia.cofinapp.module.api.request.CofRequests;

import com.google.gson.annotations.SerializedName;

public class PostFinalize3ds1Request {

    @SerializedName("authenticationId")
    String authenticationId;
    @SerializedName("pares")
    String pares;

    public PostFinalize3ds1Request(String authenticationId, String pares) {
        this.authenticationId = authenticationId;
        this.pares = pares;
    }

    public String getAuthenticationId() {
        return authenticationId;
    }

    public String getPares() {
        return pares;
    }

    public void setAuthenticationId(String authenticationId) {
        this.authenticationId = authenticationId;
    }

    public void setPares(String pares) {
        this.pares = pares;
    }
}
