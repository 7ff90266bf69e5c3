/*
 * Holds four values that finish a standard checkout: the callback URL, the checkout resource URL,
 * and the OAuth token and verifier, mapped one-to-one onto JSON keys. It matches the
 * connected-checkout completion body without partnerId and userId. The pairing variant adds
 * pairingToken and pairingVerifier to these same four fields.
 */
package pl.tallatia.cofinapp.module.api.request.InAppRequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostCompleteStandardCheckoutRequest
{
	@SerializedName("callbackUrl")
	@Expose
	private String callbackUrl;
	@SerializedName("checkoutResourceUrl")
	@Expose
	private String checkoutResourceUrl;
	/**
	 * Token and verifier are stored exactly as given, since the setters do no trimming or
	 * validation.
	 */
	@SerializedName("oauthToken")
	@Expose
	private String oauthToken;
	@SerializedName("oauthVerifier")
	@Expose
	private String oauthVerifier;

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
}
