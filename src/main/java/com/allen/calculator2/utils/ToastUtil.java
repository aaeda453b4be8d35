/*
 * Shows short or long toasts through the application context, so any caller can use them without
 * holding an Activity.
 */
package com.allen.calculator2.utils;

import android.widget.Toast;

import com.allen.calculator2.app.MyApplication;

public class ToastUtil {
    public static void showToastShort(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
