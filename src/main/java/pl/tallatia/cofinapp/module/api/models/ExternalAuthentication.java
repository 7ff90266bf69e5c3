/*
 * Serializable holder of one authentication id, written under the JSON key authenticationId and
 * set by the constructor, with no getter or setter.
 */
package pl.tallatia.cofinapp.module.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The 3-D Secure authentication a payment rests on.
 */
public class ExternalAuthentication implements Serializable {

    @SerializedName("authenticationId")
    String authenticationId;

    public ExternalAuthentication(String authenticationId) {
        this.authenticationId = authenticationId;
    }
}
