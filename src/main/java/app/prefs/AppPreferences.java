/*
 * Exposes the context's default SharedPreferences through the SharedPreferences interface,
 * forwarding every call to that shared instance. It adds typed readers for the stored phone and
 * SMS token. Because edit returns the underlying editor, values written through it are what
 * getPhone and getSmsToken read back.
 */
package app.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Set;

@SuppressWarnings("deprecation")
public class AppPreferences implements SharedPreferences {
	private final SharedPreferences prefs;

	public AppPreferences(final Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Returns an empty string when no phone is stored.
	 */
	public String getPhone() {
		return prefs.getString("phone", "");
	}

	/**
	 * Returns null, not an empty string, when no SMS token is stored, so callers must check for
	 * null.
	 */
	public String getSmsToken() {
		return prefs.getString("sms_token", null);
	}

	@Override
	public boolean contains(final String key) {
		return prefs.contains(key);
	}

	@Override
	public Editor edit() {
		return prefs.edit();
	}

	@Override
	public Map<String, ?> getAll() {
		return prefs.getAll();
	}

	@Override
	public boolean getBoolean(final String key, final boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	@Override
	public float getFloat(final String key, final float defValue) {
		return prefs.getFloat(key, defValue);
	}

	@Override
	public int getInt(final String key, final int defValue) {
		return prefs.getInt(key, defValue);
	}

	@Override
	public long getLong(final String key, final long defValue) {
		return prefs.getLong(key, defValue);
	}

	@Override
	public String getString(final String key, final String defValue) {
		return prefs.getString(key, defValue);
	}

	/**
	 * Marked for API level 11, where getStringSet exists on SharedPreferences.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public Set<String> getStringSet(final String key, final Set<String> defValues) {
		return prefs.getStringSet(key, defValues);
	}

	@Override
	public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	@Override
	public void unregisterOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
		prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}
}
