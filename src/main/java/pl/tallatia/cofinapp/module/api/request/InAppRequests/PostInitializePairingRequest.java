/*
 * Prepares the body that starts a pairing, with a callback URL, a currency and a list of custom
 * pairing data types under matching JSON keys.
 */
package pl.tallatia.cofinapp.module.api.request.InAppRequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostInitializePairingRequest
{
	@SerializedName("callbackUrl")
	@Expose
	private String callbackUrl;
	@SerializedName("currency")
	@Expose
	private String currency;
	@SerializedName("customPairingDataTypes")
	@Expose
	private ArrayList<String> customPairingDataTypes;

	public String getCallbackUrl()
	{
		return callbackUrl;
	}

	public String getCurrency()
	{
		return currency;
	}

	/**
	 * Hands back the stored ArrayList typed as List, so edits made through the result change what
	 * gets serialized. The setter still requires an ArrayList.
	 */
	public List<String> getCustomPairingDataTypes()
	{
		return customPairingDataTypes;
	}

	public void setCallbackUrl(String callbackUrl)
	{
		this.callbackUrl = callbackUrl;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setCustomPairingDataTypes(ArrayList<String> customPairingDataTypes)
	{
		this.customPairingDataTypes = customPairingDataTypes;
	}
}
