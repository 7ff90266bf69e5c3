/*
 * Mutable body for completing a connected checkout, holding a callback URL, a checkout resource
 * URL, an OAuth token and verifier, a partner id and a user id. @SerializedName maps each field to
 * a JSON key of the same name. There is no constructor, so the object starts empty and callers
 * fill it through setters before it is serialized. @Expose is on every field, so a Gson instance
 * that includes only exposed fields still writes all six.
 */
package pl.tallatia.cofinapp.module.api.request.InAppRequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostCompleteConnectedCheckoutRequest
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
	 * As a primitive int this defaults to 0 and can never be null, so an unset partner id goes out
	 * as 0, unlike the String fields, which stay null until set.
	 */
	@SerializedName("partnerId")
	@Expose
	private int partnerId;
	@SerializedName("userId")
	@Expose
	private String userId;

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

	public int getPartnerId()
	{
		return partnerId;
	}

	public String getUserId()
	{
		return userId;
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

	public void setPartnerId(int partnerId)
	{
		this.partnerId = partnerId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}
