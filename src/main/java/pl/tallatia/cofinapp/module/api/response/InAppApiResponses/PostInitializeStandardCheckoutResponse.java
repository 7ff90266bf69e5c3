/*
 * Holds the reply that starts a standard checkout: a merchant checkout id, a redirect URL and a
 * request token. Gson fills each one from the key in its annotation, and getters and setters
 * expose them.
 */
package pl.tallatia.cofinapp.module.api.response.InAppApiResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostInitializeStandardCheckoutResponse extends SimpleResponse {
    @Expose
    @SerializedName("merchantCheckoutId")
    private String merchantCheckoutId;
    @Expose
    @SerializedName("redirectUrl")
    private String redirectUrl;
    @Expose
    @SerializedName("requestToken")
    private String requestToken;

    /**
     * Gson builds the object through this constructor, so any key the reply lacks leaves its field
     * null.
     */
    public PostInitializeStandardCheckoutResponse() {
    }

    public String getMerchantCheckoutId() {
        return this.merchantCheckoutId;
    }

    public void setMerchantCheckoutId(String merchantCheckoutId) {
        this.merchantCheckoutId = merchantCheckoutId;
    }

    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getRequestToken() {
        return this.requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }
}
