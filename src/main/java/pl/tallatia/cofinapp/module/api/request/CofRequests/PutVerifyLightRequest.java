/*
 * Carries a CVC and a mid that Gson writes under the keys cvc and mid, built either with the
 * two-argument constructor or with chained setters.
 */
package pl.tallatia.cofinapp.module.api.request.CofRequests;

import com.google.gson.annotations.SerializedName;

public class PutVerifyLightRequest
{
	/*
	* Card CVC
	*/
	@SerializedName("cvc")
	String cvc;

	/*
	* Card mid
	*/
	@SerializedName("mid")
	String mid;

	/**
	 * Leaves both fields null; a key stays unset until its setter is called.
	 */
	public PutVerifyLightRequest()
	{

	}

	public PutVerifyLightRequest(String cvc, String mid)
	{
		this.cvc = cvc;
		this.mid = mid;
	}

	public String getCvc()
	{
		return cvc;
	}

	public String getMid()
	{
		return mid;
	}

	/**
	 * Returns this so calls can chain, as in new PutVerifyLightRequest().setCvc(c).setMid(m).
	 */
	public PutVerifyLightRequest setCvc(String cvc)
	{
		this.cvc = cvc;

		return this;
	}

	public PutVerifyLightRequest setMid(String mid)
	{
		this.mid = mid;

		return this;
	}
}
