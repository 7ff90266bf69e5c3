/*
 * Gathers the callback URL, pairing token and pairing verifier for completing a pairing, each
 * written under a JSON key of the same name. With no constructor, all three start null and are
 * filled through the setters before serialization.
 */
package pl.tallatia.cofinapp.module.api.request.InAppRequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostCompletePairingRequest
{
	@SerializedName("callbackUrl")
	@Expose
	private String callbackUrl;
	/**
	 * Token and verifier are set independently of each other, so a caller has to set both.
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

	public String getPairingToken()
	{
		return pairingToken;
	}

	public String getPairingVerifier()
	{
		return pairingVerifier;
	}

	public void setCallbackUrl(String callbackUrl)
	{
		this.callbackUrl = callbackUrl;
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
