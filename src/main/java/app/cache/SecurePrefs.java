/*
 * Wraps one private SharedPreferences file: put serializes each value to JSON into one pending
 * editor, and only save commits it, so get, which reads the committed file, sees a put only after
 * save.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * A named private preferences file whose values are kept as JSON: put collects values, save writes them, get reads
 * one back as the given type. Values written straight through edit() are read back as they are.
 */
public class SecurePrefs {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    /**
     * Reused by every put until save; null means nothing waits to be written.
     */
    private SharedPreferences.Editor pending;

    private SecurePrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SecurePrefs create(Context context, String name) {
        return new SecurePrefs(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public synchronized void put(String key, Object value) {
        if (pending == null) {
            pending = preferences.edit();
        }
        pending.putString(key, gson.toJson(value));
    }

    public synchronized void save() {
        if (pending != null) {
            pending.commit();
            pending = null;
        }
    }

    public <T> T get(String key, Class<T> type) {
        Object value = preferences.getAll().get(key);
        // Non-strings, such as ints written through edit(), and null for a missing key are cast as
        // they are; a type mismatch throws ClassCastException.
        if (!(value instanceof String)) {
            return type.cast(value);
        }
        try {
            // For example put("n", 5) stores the text 5, which reads back here as Integer 5.
            return gson.fromJson((String) value, type);
        } catch (JsonSyntaxException e) {
            if (type == String.class) {
                return type.cast(value);
            }
            throw e;
        }
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
