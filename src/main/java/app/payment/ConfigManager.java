/*
 * Process-wide singleton holding bank configurations keyed by page URL. fetch downloads and parses
 * the JSON on the calling thread, then rebuilds the map and the version inside one block locked on
 * this instance, the same lock getConfig takes. Any exception thrown in fetch is caught there.
 */
package app.payment;

import android.content.Context;

import com.google.common.io.ByteStreams;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import pl.tallatia.gopay.app.ServerSetting;

/**
 * Konfiguracje banków bramki przelewów, pobierane dla sprzedawcy jako JSON
 * {@code {"version": "<wersja Chrome>", "banks": {"<adres URL strony banku>": {"<parametr>": "<wartość>", ...}}}}.
 * Nieudane pobranie pozostawia konfiguracje bez zmian.
 */
public class ConfigManager
{

	private static ConfigManager instance;

	/**
	 * Insertion-ordered, so getConfigNames lists banks in the order the JSON gave them.
	 */
	private final Map<String, BankConfig> configs = new LinkedHashMap<>();
	/**
	 * Empty until a fetch succeeds; every fetch passes the current value into the URL it builds.
	 */
	private String version = "";

	public static synchronized ConfigManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ConfigManager();
		}
		return instance;
	}

	public static ConfigManager getInstance()
	{
		return getInstance(null);
	}

	public void fetch(ConfigId configId)
	{
		String url = ServerSetting.apply(ConfigUrlBuilder.buildUrl(configId, version).toString());
		// openStream does network I/O on the calling thread, so fetch belongs off the main thread.
		try (InputStream in = new URL(url).openStream())
		{
			Gson gson = new Gson();
			JsonObject json = gson.fromJson(new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8),
					JsonObject.class);
			Map<String, Map<String, String>> banks = gson.fromJson(json.get("banks"),
					new TypeToken<Map<String, Map<String, String>>>() { }.getType());
			synchronized (this)
			{
				configs.clear();
				for (Map.Entry<String, Map<String, String>> bank : banks.entrySet())
				{
					BankConfig config = new BankConfig(bank.getKey());
					config.load(bank.getValue());
					configs.put(bank.getKey(), config);
				}
				version = json.get("version").getAsString();
			}
		}
		catch (Exception e)
		{
			e.getLocalizedMessage();
		}
	}

	public synchronized Set<String> getConfigNames()
	{
		// The live key view, not a copy: it changes with the next fetch.
		return configs.keySet();
	}

	public synchronized BankConfig getConfig(String name)
	{
		return configs.get(name);
	}

	public String getVersion()
	{
		return version;
	}
}
