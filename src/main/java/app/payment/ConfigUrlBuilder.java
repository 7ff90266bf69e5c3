/*
 * Builds the configuration download URL once, at construction, and returns it from toString.
 */
package app.payment;

import android.os.Build;
import android.text.TextUtils;

import app.security.util.SecurityUtil;

public class ConfigUrlBuilder
{
	/**
	 * Adres URL
	 */
	private String url;

	/**
	 * Tworzy nową instancję i konstruuje adres URL.
	 *
	 * @param configId identyfikator konfiguracji
	 * @param version wersja konfiguracji
	 * @return utworzony obiekt
	 */
	public static ConfigUrlBuilder buildUrl(final ConfigId configId, String version)
	{
		// The five %s slots are filled in order with the base URL, the version, configId through
		// its toString, Build.VERSION.RELEASE and the fixed SDK string; e.g. version "5" with
		// ConfigId.of(3) gives ...?lib_config_ver=5&config_id=3&os_type=android&...
		String urlTemplate = "%s?lib_config_ver=%s&config_id=%s&os_type=android&os_version=%s&sdk_version=%s";

		String customUrl = null;
		if (TextUtils.isEmpty(customUrl))
		{
			urlTemplate = String.format(urlTemplate, SecurityUtil.BANK_PACKAGE_URL.toString(), version, configId, Build.VERSION.RELEASE, "3.1.1-android");
		}
		else
		{
			urlTemplate = String.format(urlTemplate, customUrl, version, configId, Build.VERSION.RELEASE, "3.1.1-android");
		}

		return new ConfigUrlBuilder(urlTemplate);
	}


	private ConfigUrlBuilder(String url)
	{
		this.url = url;
	}


	@Override
	public String toString()
	{
		return this.url;
	}
}
