/*
 * Keeps at most one loading dialog for the whole app, in a static field.
 */
package com.allen.calculator2.custom;

import android.app.Activity;
import android.app.Dialog;

import com.allen.calculator2.utils.DialogHelper;

/**
 * 全局唯一的加载中弹窗：请求前 showDialog，返回后 hideDialog。
 */
public class CustomDialogHelper {
    private static Dialog mDialog;

    public static void showDialog(Activity activity, String message) {
        // Any dialog still open is closed first, so overlapping requests never stack dialogs; the
        // later call replaces the earlier one.
        hideDialog();
        mDialog = DialogHelper.getInstance().createLoadingDialog(activity, message, false);
        mDialog.show();
    }

    public static void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so the static field does not keep an old
        // activity's dialog.
        mDialog = null;
    }
}
