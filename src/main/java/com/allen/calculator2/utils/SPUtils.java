/*
 * Stores and reads settings in the share_data file by value type. put picks the typed editor call
 * from the value, and get picks the typed getter from the default. The SharedPreferences overloads
 * let SPUtil run the same dispatch on its own file.
 */
package com.allen.calculator2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的 SharedPreferences 读写：按默认值的类型存取。
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        put(sp(context), key, object);
    }

    /**
     * 按值的类型写入给定的 SharedPreferences（SPUtil 的密码锁文件也用它）。
     */
    static void put(SharedPreferences sp, String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types, null included, are saved as their String.valueOf text, so reading them
            // back needs a String default.
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return get(sp(context), key, defaultObject);
    }

    static Object get(SharedPreferences sp, String key, Object defaultObject) {
        // The default's type must match what was stored. An Integer default on a key saved as a
        // String makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or unsupported default type returns null without reading anything.
        return null;
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        // Clears share_data only; SPUtil's file keeps its data.
        sp(context).edit().clear().apply();
    }
}
