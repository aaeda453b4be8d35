// Stand-in for the Tino daily-active library (package com.tino.daily_active.utils): its int settings in SharedPreferences.
package com.tino.daily_active.utils;

import android.content.Context;

public class DASPUtils {
    private static final String FILE_NAME = "daily_active";

    public static void put(Context context, String key, int value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static Object get(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
