/*
 * Request body carrying one token under the JSON key token, set by the constructor.
 */
package pl.tallatia.cofinapp.module.api.request.CofRequests;

import com.google.gson.annotations.SerializedName;

public class PutGetSessionTokenRequest {

    @SerializedName("token")
    String token;

    public PutGetSessionTokenRequest(String token) {
        this.token = token;
    }
}
