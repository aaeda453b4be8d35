/*
 * Offers sharing to WeChat or QQ through ShareUtils and closes after any click. Back and outside
 * taps also close it.
 */
package com.allen.calculator2.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.allen.calculator2.R;
import com.allen.calculator2.utils.ShareUtils;

import java.util.Objects;

public class ShareDialog extends Dialog implements View.OnClickListener {
    Activity activity ;
    public ShareDialog(@NonNull Activity activity) {
        super(activity);
        this.activity=activity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_layout);
        findViewById(R.id.dialog_share_wx).setOnClickListener(this);
        findViewById(R.id.dialog_share_qq).setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Fixed width from the x600 dimension, centered, with a transparent window background
        // behind the layout.
        layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.x600);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Objects.requireNonNull(getWindow()).setWindowAnimations(R.style.ActionSheetDialogStyle);
        Objects.requireNonNull(getWindow()).setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.dialog_share_wx) {
            // The second argument is passed to ShareUtils unchanged: 0 for WeChat and 2 for QQ.
            ShareUtils.shareToWechat(activity,0);
        } else if (v.getId() == R.id.dialog_share_qq) {
            ShareUtils.shareToQQ(activity,2);
        }
        // Dismisses once the ShareUtils call returns, and also for views other than the two share
        // buttons.
        dismiss();

    }


}
