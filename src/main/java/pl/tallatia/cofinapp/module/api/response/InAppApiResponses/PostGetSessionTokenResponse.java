/*
 * Carries a session token and its expiration time, both kept as text under the JSON keys named in
 * the annotations.
 */
package pl.tallatia.cofinapp.module.api.response.InAppApiResponses;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostGetSessionTokenResponse extends SimpleResponse {

    @SerializedName("sessionToken")
    String sessionToken;

    @SerializedName("expirationTime")
    String expirationTime;

    /**
     * The token comes first and the time second; both are String, so swapped arguments still
     * compile.
     */
    public PostGetSessionTokenResponse(String token, String time) {
        this.sessionToken = token;
        this.expirationTime = time;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Both setters return this object so calls chain, as in
     * response.setSessionToken(t).setExpirationTime(x).
     */
    public PostGetSessionTokenResponse setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
        return this;
    }

    public PostGetSessionTokenResponse setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
        return this;
    }
}
