/*
 * Response of completing pairing: the sessionToken sits beside SimpleResponse's status and
 * message, and the getter returns null if the key is absent.
 */
package pl.tallatia.cofinapp.module.api.response.InAppApiResponses;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostCompletePairingResponse extends SimpleResponse {

    @SerializedName("sessionToken")
    String sessionToken;

    public String getSessionToken() {
        return sessionToken;
    }
}
