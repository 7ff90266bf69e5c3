/*
 * Combines the standard checkout completion fields with a pairing token and verifier, so one body
 * completes the checkout and the pairing together. Every field is a private String with a getter
 * and setter, mapped by @SerializedName to a key matching its name and marked with @Expose. Fields
 * start null and are set one at a time before serialization.
 */
package pl.tallatia.cofinapp.module.api.request.InAppRequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostCompleteStandardCheckoutWithPairingRequest
{
	@SerializedName("callbackUrl")
	@Expose
	private String callbackUrl;
	@SerializedName("checkoutResourceUrl")
	@Expose
	private String checkoutResourceUrl;
	@SerializedName("oauthToken")
	@Expose
	private String oauthToken;
	@SerializedName("oauthVerifier")
	@Expose
	private String oauthVerifier;
	/**
	 * Uses the same key names, pairingToken and pairingVerifier, as the pairing completion
	 * request, so the same token and verifier strings can be set here.
	 */
	@SerializedName("pairingToken")
	@Expose
	private String pairingToken;
	@SerializedName("pairingVerifier")
	@Expose
	private String pairingVerifier;

	public String getCallbackUrl()
	{
		return callbackUrl;
	}

	public String getCheckoutResourceUrl()
	{
		return checkoutResourceUrl;
	}

	public String getOauthToken()
	{
		return oauthToken;
	}

	public String getOauthVerifier()
	{
		return oauthVerifier;
	}

	public String getPairingToken()
	{
		return pairingToken;
	}

	public String getPairingVerifier()
	{
		return pairingVerifier;
	}

	/**
	 * These setters return nothing, unlike the chaining setters of the verify request, so each
	 * value is assigned in its own statement.
	 */
	public void setCallbackUrl(String callbackUrl)
	{
		this.callbackUrl = callbackUrl;
	}

	public void setCheckoutResourceUrl(String checkoutResourceUrl)
	{
		this.checkoutResourceUrl = checkoutResourceUrl;
	}

	public void setOauthToken(String oauthToken)
	{
		this.oauthToken = oauthToken;
	}

	public void setOauthVerifier(String oauthVerifier)
	{
		this.oauthVerifier = oauthVerifier;
	}

	public void setPairingToken(String pairingToken)
	{
		this.pairingToken = pairingToken;
	}

	public void setPairingVerifier(String pairingVerifier)
	{
		this.pairingVerifier = pairingVerifier;
	}
}
