/*
 * Holds the body for starting a standard checkout: allowed card types, callback URL, currency,
 * cart items, subtotal and the shipping-address flag. Fields are typed as List, so any List
 * implementation can be set. Gson writes the cart under the key shoppingCartItem, not shoppingCart
 * as the connected variant does.
 */
package pl.tallatia.cofinapp.module.api.request.InAppRequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.tallatia.cofinapp.module.api.models.ShoppingCartItem;

public class PostInitializeStandardCheckoutRequest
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
	 * Despite the singular name this holds the whole list of cart items. It is null until set, and
	 * an empty list yields an empty JSON array.
	 */
	@SerializedName("shoppingCartItem")
	@Expose
	private List<ShoppingCartItem> shoppingCartItem;
	/**
	 * Primitive int defaulting to 0, so it is written even if never set.
	 */
	@SerializedName("subtotal")
	@Expose
	private int subtotal;
	/**
	 * Primitive boolean defaulting to false, so the flag goes out as false unless the caller sets
	 * it.
	 */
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
