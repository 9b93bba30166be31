/*
 * Reads a value from the "share_data" preferences, using the Java type of the default value to
 * choose the typed getter.
 */
package com.norlalio.wkpay.utill;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    /** The stored value of key, typed by the default. */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // For example, get(ctx, "count", 0) takes the Integer branch, calls getInt and returns an
        // Integer.
        if (defaultObject instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultObject);
        if (defaultObject instanceof Integer) return sp.getInt(key, (Integer) defaultObject);
        if (defaultObject instanceof Float) return sp.getFloat(key, (Float) defaultObject);
        if (defaultObject instanceof Long) return sp.getLong(key, (Long) defaultObject);
        // Any other default, null included, is read as a String. A default of another type, such
        // as a Double, fails the cast.
        return sp.getString(key, (String) defaultObject);
    }
}
