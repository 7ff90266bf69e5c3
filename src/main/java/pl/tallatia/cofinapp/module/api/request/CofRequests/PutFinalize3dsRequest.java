/*
 * Holds a payment id, a pares value and a CVC, which Gson writes under the JSON keys paymentId,
 * pares and cvc. The constructor fills all three, and the setters replace single values
 * afterwards.
 */
package pl.tallatia.cofinapp.module.api.request.CofRequests;

import com.google.gson.annotations.SerializedName;

public class PutFinalize3dsRequest
{
	@SerializedName("paymentId")
	String paymentId;

	/**
	 * encrypted 3ds authorization code
	 */
	@SerializedName("pares")
	String pares;

	/**
	 * The three digit CVC code
	 */
	@SerializedName("cvc")
	String cvc;

	/**
	 * Arguments come in the order cvc, pares, paymentId, which differs from the field order.
	 * Swapping two of the strings still compiles but puts each value under the wrong key.
	 */
	public PutFinalize3dsRequest(String cvc, String pares, String paymentId)
	{
		this.paymentId = paymentId;
		this.pares = pares;
		this.cvc = cvc;
	}

	public String getCvc()
	{
		return cvc;
	}

	public String getPares()
	{
		return pares;
	}

	public String getPaymentId()
	{
		return paymentId;
	}

	public void setCvc(String cvc)
	{
		this.cvc = cvc;
	}

	public void setPares(String pares)
	{
		this.pares = pares;
	}

	public void setPaymentId(String paymentId)
	{
		this.paymentId = paymentId;
	}
}
