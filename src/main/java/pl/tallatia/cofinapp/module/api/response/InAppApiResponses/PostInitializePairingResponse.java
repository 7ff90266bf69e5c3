/*
 * Maps the reply that opens a pairing request: Gson fills four string fields from the keys in
 * their annotations, and plain getters and setters read and replace them. No field is checked or
 * derived.
 */
package pl.tallatia.cofinapp.module.api.response.InAppApiResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostInitializePairingResponse extends SimpleResponse {
    @Expose
    @SerializedName("merchantCheckoutId")
    private String merchantCheckoutId;
    /**
     * Kept separate from requestToken; the two come from distinct JSON keys, and neither is
     * derived from the other.
     */
    @Expose
    @SerializedName("pairingRequestToken")
    private String pairingRequestToken;
    @Expose
    @SerializedName("redirectUrl")
    private String redirectUrl;
    @Expose
    @SerializedName("requestToken")
    private String requestToken;

    /**
     * Gson uses this constructor, so a key missing from the reply leaves its field null rather
     * than empty.
     */
    public PostInitializePairingResponse() {
    }

    public String getMerchantCheckoutId() {
        return this.merchantCheckoutId;
    }

    public void setMerchantCheckoutId(String merchantCheckoutId) {
        this.merchantCheckoutId = merchantCheckoutId;
    }

    public String getPairingRequestToken() {
        return this.pairingRequestToken;
    }

    public void setPairingRequestToken(String pairingRequestToken) {
        this.pairingRequestToken = pairingRequestToken;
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
