/*
 * Extends the standard checkout start with pairing: it carries every field of the standard
 * initialize request plus customPairingDataTypes, all under JSON keys matching the field names. A
 * new object has null lists and strings, a 0 subtotal and a false flag, and is filled through
 * setters before Gson serializes it. Each list setter keeps the reference it receives, so the
 * caller and the request share the same list.
 */
package pl.tallatia.cofinapp.module.api.request.InAppRequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.tallatia.cofinapp.module.api.models.ShoppingCartItem;

public class PostInitializeStandardCheckoutWithPairingRequest
{
	@SerializedName("allowedCardTypes")
	@Expose
	private List<String> allowedCardTypes;
	@SerializedName("callbackUrl")
	@Expose
	private String callbackUrl;
	@SerializedName("currency")
	@Expose
	private String currency;
	/**
	 * Unlike the plain pairing initialize request, this list is typed as List in both the getter
	 * and the setter, so any List implementation is accepted.
	 */
	@SerializedName("customPairingDataTypes")
	@Expose
	private List<String> customPairingDataTypes;
	/**
	 * Uses the same key as the standard request, shoppingCartItem, so the same cart list can be
	 * set on either standard body.
	 */
	@SerializedName("shoppingCartItem")
	@Expose
	private List<ShoppingCartItem> shoppingCartItem;
	/**
	 * Defaults to 0 when never set, and with no null state a missing subtotal cannot be told apart
	 * from a zero one.
	 */
	@SerializedName("subtotal")
	@Expose
	private int subtotal;
	@SerializedName("suppressShippingAddress")
	@Expose
	private boolean suppressShippingAddress;

	public List<String> getAllowedCardTypes()
	{
		return allowedCardTypes;
	}

	public String getCallbackUrl()
	{
		return callbackUrl;
	}

	public String getCurrency()
	{
		return currency;
	}

	public List<String> getCustomPairingDataTypes()
	{
		return customPairingDataTypes;
	}

	public List<ShoppingCartItem> getShoppingCartItem()
	{
		return shoppingCartItem;
	}

	public int getSubtotal()
	{
		return subtotal;
	}

	public boolean isSuppressShippingAddress()
	{
		return suppressShippingAddress;
	}

	public void setAllowedCardTypes(List<String> allowedCardTypes)
	{
		this.allowedCardTypes = allowedCardTypes;
	}

	public void setCallbackUrl(String callbackUrl)
	{
		this.callbackUrl = callbackUrl;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setCustomPairingDataTypes(List<String> customPairingDataTypes)
	{
		this.customPairingDataTypes = customPairingDataTypes;
	}

	public void setShoppingCartItem(List<ShoppingCartItem> shoppingCartItem)
	{
		this.shoppingCartItem = shoppingCartItem;
	}

	public void setSubtotal(int subtotal)
	{
		this.subtotal = subtotal;
	}

	public void setSuppressShippingAddress(boolean suppressShippingAddress)
	{
		this.suppressShippingAddress = suppressShippingAddress;
	}
}
