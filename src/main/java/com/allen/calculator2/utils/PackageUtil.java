/*
 * Reads this app's own package data from PackageManager through the application context. The
 * version code and name come from PackageInfo, and manifest meta-data values come from
 * ApplicationInfo.
 */
package com.allen.calculator2.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.allen.calculator2.app.MyApplication;

/**
 * 本应用的包信息。
 */
public class PackageUtil {
    public static String getPackageName() {
        return MyApplication.getContext().getPackageName();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return MyApplication.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so the checked exception is rethrown
            // unchecked rather than handled.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    /**
     * 读取 manifest 中 application 的 meta-data（如 UMENG_CHANNEL）。
     */
    public static String getChannelName(String key) {
        try {
            ApplicationInfo info = MyApplication.getContext().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Returns "" only when there is no meta-data bundle or the lookup fails. Values are
            // turned into text with String.valueOf.
            return info.metaData == null ? "" : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
