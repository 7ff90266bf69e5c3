/*
 * Holds the reply that starts a standard checkout together with pairing. Unlike the plain
 * standard-checkout reply, it carries two tokens, one for the checkout request and one for the
 * pairing request. Gson fills all four strings from their annotated keys, and the class only
 * stores them.
 */
package pl.tallatia.cofinapp.module.api.response.InAppApiResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostInitializeStandardCheckoutWithPairingResponse extends SimpleResponse {
    /**
     * The key here is checkoutRequestToken, not requestToken, so JSON that uses the shorter name
     * leaves this field null.
     */
    @Expose
    @SerializedName("checkoutRequestToken")
    private String checkoutRequestToken;
    @Expose
    @SerializedName("merchantCheckoutId")
    private String merchantCheckoutId;
    @Expose
    @SerializedName("pairingRequestToken")
    private String pairingRequestToken;
    @Expose
    @SerializedName("redirectUrl")
    private String redirectUrl;

    /**
     * Keys that are absent from the reply stay null after Gson builds the object.
     */
    public PostInitializeStandardCheckoutWithPairingResponse() {
    }

    public String getCheckoutRequestToken() {
        return this.checkoutRequestToken;
    }

    public void setCheckoutRequestToken(String checkoutRequestToken) {
        this.checkoutRequestToken = checkoutRequestToken;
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
}
