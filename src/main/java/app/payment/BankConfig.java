/*
 * Holds one bank's connection settings: the URL is given at construction, and load copies the rest
 * from a string map whose keys are the text of SecurityUtil constants. Callers read the values
 * back through getters. JsBridgeRegistry, for example, uses isInvalid to drop configurations that
 * lack a URL, a host, or both path and pattern.
 */
package app.payment;

import app.security.util.SecurityUtil;

import java.util.Map;

public class BankConfig
{
	/**
	 * Adres URL banku.
	 */
	private String url;

	/**
	 * Nazwa hosta banku.
	 */
	private String host;

	/**
	 * Ścieżka banku.
	 */
	private String path;

	/**
	 * Wzorzec adresu URL banku.
	 */
	private String pattern;

	/**
	 * Nazwa banku.
	 */
	private String name;

	/**
	 * Klucz banku.
	 */
	private String key;

	/**
	 * Wartość parametru BANK_PARAM_7.
	 */
	private boolean savePassword;

	/**
	 * Wartość parametru BANK_PARAM_8.
	 */
	private boolean enabled = false;

	/**
	 * Priorytet banku (domyślnie 1).
	 */
	private int priority = 1;


	/**
	 * Tworzy nową instancję i ustawia adres URL banku.
	 *
	 * @param bankUrl adres URL przypisany do banku
	 */
	public BankConfig(String bankUrl)
	{
		// Only the URL is set here; every other field keeps its default (null, false, or priority
		// 1) until load runs.
		this.url = bankUrl;
	}


	/**
	 * Zwraca nazwę banku.
	 *
	 * @return nazwa banku
	 */
	public String getName()
	{
		return this.name;
	}


	/**
	 * Laduje konfiguracje banku.
	 * @param config konfiguracja
	 */
	public void load(Map<String, String> config) {
		// A key absent from the map sets the matching field to null and replaces any earlier
		// value.
		this.host = config.get(SecurityUtil.BANK_PARAM_1.toString());
		this.path = config.get(SecurityUtil.BANK_PARAM_2.toString());
		this.pattern = config.get(SecurityUtil.BANK_PARAM_3.toString());
		this.name = config.get(SecurityUtil.BANK_PARAM_4.toString());
		this.key = config.get(SecurityUtil.BANK_PARAM_5.toString());
		// Boolean.parseBoolean yields true only for "true" in any letter case, so a missing or
		// different value gives false.
		this.savePassword = Boolean.parseBoolean(config.get(SecurityUtil.BANK_PARAM_7.toString()));
		this.enabled = Boolean.parseBoolean(config.get(SecurityUtil.BANK_PARAM_8.toString()));
		try {
			// A missing or non-numeric entry throws and is ignored, which keeps the previous
			// priority; e.g. "abc" on a fresh object leaves 1.
			this.priority = Integer.parseInt(config.get(SecurityUtil.BANK_PARAM_6.toString()));
		} catch (Exception e) {}
	}


	/**
	 * Zwraca klucz banku.
	 *
	 * @return klucz banku
	 */
	public String getKey()
	{
		return this.key;
	}


	/**
	 * Zwraca wartość priorytetu banku.
	 *
	 * @return wartość priorytetu banku
	 */
	public int getPriority()
	{
		return this.priority;
	}


	/**
	 * Zwraca adres URL strony banku.
	 *
	 * @return adres URL strony banku
	 */
	public String getUrl()
	{
		return this.url;
	}


	/**
	 * Zwraca nazwę hosta banku.
	 *
	 * @return nazwa hosta banku
	 */
	public String getHost()
	{
		return this.host;
	}


	/**
	 * Zwraca ścieżkę banku.
	 *
	 * @return ścieżka banku
	 */
	public String getPath()
	{
		return this.path;
	}


	/**
	 * Zwraca wzorzec adresu URL banku.
	 *
	 * @return wzorzec adresu URL banku
	 */
	public String getPattern()
	{
		return this.pattern;
	}


	/**
	 * Sprawdza, czy konfiguracja banku jest niekompletna: brak adresu URL, hosta albo jednocześnie ścieżki i wzorca.
	 *
	 * @return true, jeśli konfiguracja jest niekompletna, w przeciwnym przypadku false.
	 */
	public boolean isInvalid()
	{
		// URL and host are both required, and null and "" count the same.
		if (this.url == null || this.url.equals("") || this.host == null || this.host.equals(""))
		{
			return true;
		}
		// At least one of path or pattern must be present; e.g. a set host with path "" and
		// pattern "p" is still valid.
		if ((this.path == null || this.path.equals("")) && (this.pattern == null || this.pattern.equals("")))
		{
			return true;
		}

		return false;
	}
	
	/**
	 * Zwraca wartość parametru BANK_PARAM_8.
	 *
	 * @return wartość flagi
	 */
	public boolean isEnabled()
	{
		return this.enabled;
	}

}
