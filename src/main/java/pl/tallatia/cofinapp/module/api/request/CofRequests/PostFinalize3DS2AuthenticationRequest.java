/*
 * Request body with one authenticationId, written by Gson under that key; it has no getters or
 * setters.
 */
package pl.tallatia.cofinapp.module.api.request.CofRequests;

import com.google.gson.annotations.SerializedName;

public class PostFinalize3DS2AuthenticationRequest {

    @SerializedName("authenticationId")
    String authenticationId;

    public PostFinalize3DS2AuthenticationRequest(String authenticationId) {
        this.authenticationId = authenticationId;
    }
}
