/*
 * Exit confirmation tied to the activity that created it: stay only closes the dialog, while exit
 * closes it and finishes that activity.
 */
package com.allen.calculator2.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.allen.calculator2.R;


/**
 * 非会员在首页按返回时的退出确认：“退出”关闭所在的页面，“再看看”只关闭对话框留在应用里。
 */
public class ClosedAdvertDialog extends Dialog {
    private final Activity activity;

    public ClosedAdvertDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_closed_advert);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        CancelPrivacyDialog.fitWindow(this);

        findViewById(R.id.closed_advert_stay).setOnClickListener(v -> dismiss());
        findViewById(R.id.closed_advert_exit).setOnClickListener(v -> {
            dismiss();
            // The dialog is dismissed first so it is not left attached to an activity that is
            // finishing.
            activity.finish();
        });
    }
}
