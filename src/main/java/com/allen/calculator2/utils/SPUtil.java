/*
 * Keeps the password-lock data in the secret_config file, apart from SPUtils' share_data, so
 * SPUtils.clear does not touch it. Typed helpers read and write fixed keys, while put and get
 * reuse SPUtils' type dispatch on this same file.
 */
package com.allen.calculator2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 密码锁的状态，存在独立的 SharedPreferences 文件中。
 */
public class SPUtil {
    private static final String FILE_NAME = "secret_config";
    private static final String KEY_PASSWORD = "secret_password";
    private static final String KEY_PASSED = "pwd_passed";
    private static final String KEY_BACKGROUND = "pwd_background_show";
    private static final String KEY_PWD_SET = "is_pwd_set";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        // Goes through the package-private SharedPreferences overload, so values are stored by
        // their runtime type here too.
        SPUtils.put(sp(context), key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return SPUtils.get(sp(context), key, defaultObject);
    }

    public static String getPassword(Context context) {
        // An empty string means no password has been stored.
        return sp(context).getString(KEY_PASSWORD, "");
    }

    public static void setPassword(Context context, String password) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the change.
        sp(context).edit().putString(KEY_PASSWORD, password).apply();
    }

    public static boolean isPassed(Context context) {
        return sp(context).getBoolean(KEY_PASSED, false);
    }

    public static void setPassReslut(Context context, boolean passed) {
        sp(context).edit().putBoolean(KEY_PASSED, passed).apply();
    }

    public static boolean getBackGroundState(Context context) {
        return sp(context).getBoolean(KEY_BACKGROUND, false);
    }

    public static void setBackgroundShowPwdSate(Context context, boolean show) {
        sp(context).edit().putBoolean(KEY_BACKGROUND, show).apply();
    }

    /**
     * 已设置过密码时，密码锁才需要显示。
     */
    public static boolean getShowPwdSate(Context context) {
        return sp(context).getBoolean(KEY_PWD_SET, false);
    }
}
