/*
 * A LinkedHashMap, so parameters come out in insertion order. putOptional skips values that
 * TextUtils.isEmpty rejects (null or empty), and when it skips, any earlier value under that key
 * stays.
 */
package sdk.core.lib.util;

import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * Request parameters in the order they were put; an optional parameter without a value is left out.
 */
public class ParamMap extends LinkedHashMap<String, Object> {

    public void putOptional(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            put(key, value);
        }
    }
}
