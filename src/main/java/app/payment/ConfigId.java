/*
 * Wraps a configuration identifier as text so it can be compared, hashed and serialized. of is the
 * only factory, so value always holds the decimal form of an int, and toString returns it for use
 * in URLs.
 */
package app.payment;

import java.io.Serializable;

public class ConfigId implements Serializable
{

	/**
	 * Wartość
	 */
	private String value;


	/**
	 * Tworzy nową instancję i ustawia wartość.
	 *
	 * @param value wartość
	 */
	private ConfigId(final String value)
	{
		this.value = value;
	}


	public static ConfigId of(final int i)
	{
		return new ConfigId(String.valueOf(i));
	}


	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ConfigId that = (ConfigId) o;

		return !(value != null ? !value.equals(that.value) : that.value != null);
	}


	@Override
	public int hashCode()
	{
		return value != null ? value.hashCode() : 0;
	}


	@Override
	public String toString()
	{
		return value;
	}
}
