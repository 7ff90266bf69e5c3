/*
 * Builds the body that starts a connected checkout: allowed card types, callback URL, currency,
 * cart items, a subtotal and a shipping-address flag. Unlike the standard initialize requests, the
 * cart goes out under the JSON key shoppingCart. Both lists are typed as ArrayList, so callers
 * must pass ArrayList instances to the setters.
 */
package pl.tallatia.cofinapp.module.api.request.InAppRequests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pl.tallatia.cofinapp.module.api.models.ShoppingCartItem;

public class PostInitializeConnectedCheckoutRequest
{
	@SerializedName("allowedCardTypes")
	@Expose
	private ArrayList<String> allowedCardTypes;
	@SerializedName("callbackUrl")
	@Expose
	private String callbackUrl;
	@SerializedName("currency")
	@Expose
	private String currency;
	/**
	 * Stores the caller's list itself, not a copy. Items added to that list after setShoppingCart
	 * still appear when the request is serialized.
	 */
	@SerializedName("shoppingCart")
	@Expose
	private ArrayList<ShoppingCartItem> shoppingCart;
	/**
	 * An int with default 0, so a request built without setSubtotal sends a subtotal of 0; it can
	 * hold whole numbers only.
	 */
	@SerializedName("subtotal")
	@Expose
	private int subtotal;
	/**
	 * Defaults to false when never set, and is always written because a primitive cannot be null.
	 */
	@SerializedName("suppressShippingAddress")
	@Expose
	private boolean suppressShippingAddress;

	public ArrayList<String> getAllowedCardTypes()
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

	public ArrayList<ShoppingCartItem> getShoppingCart()
	{
		return shoppingCart;
	}

	public int getSubtotal()
	{
		return subtotal;
	}

	public boolean isSuppressShippingAddress()
	{
		return suppressShippingAddress;
	}

	public void setAllowedCardTypes(ArrayList<String> allowedCardTypes)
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

	public void setShoppingCart(ArrayList<ShoppingCartItem> shoppingCart)
	{
		this.shoppingCart = shoppingCart;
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
