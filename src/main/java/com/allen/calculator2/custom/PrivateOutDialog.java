/*
 * Asks the user to confirm, in a full-width dialog that dims the screen behind it. The OK button
 * dismisses and then calls PrivateOutListener.clickSure, while cancel only dismisses. The listener
 * is set by the two-argument constructor.
 */
package com.allen.calculator2.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.allen.calculator2.R;

import java.util.Objects;

public class PrivateOutDialog extends Dialog implements View.OnClickListener {
    Activity activity;
    private PrivateOutListener privateOutListener;
    /**
     * Bound to the looper of the thread that creates the dialog; handleMessage adds nothing to the
     * default behaviour.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    public PrivateOutDialog(@NonNull Activity context, PrivateOutListener privateOutListener) {
        super(context);
        activity = context;
        this.privateOutListener = privateOutListener;
    }

    public PrivateOutDialog(@NonNull Activity context) {
        super(context);
        activity = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private_out);

        findViewById(R.id.private_cancel).setOnClickListener(this);
        findViewById(R.id.private_ok).setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // A window's attributes are a WindowManager.LayoutParams, which makes the cast below
        // valid; the width spans the parent and the height wraps the content.
        ViewGroup.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams)layoutParams;
        params.gravity = Gravity.CENTER;
        //变暗属性
        params.dimAmount = 0.5f;
        this.getWindow().setAttributes(params);
        // These calls override the false values set earlier in onCreate, so back and outside taps
        // do close this dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        //透明背景属性
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        //取消按钮关闭对话框
        findViewById(R.id.private_cancel).setOnClickListener(v -> dismiss());
        //为确定按钮添加监听器
        findViewById(R.id.private_ok).setOnClickListener(v -> {
            // Dismisses before notifying, so clickSure runs while the dialog is already closing.
            dismiss();
            privateOutListener.clickSure();
        });
    }

    /**
     * Reached only from views registered with this listener; onCreate rebinds both buttons to
     * lambdas.
     */
    @Override
    public void onClick(View v) {

        dismiss();

    }

    public interface PrivateOutListener {
        void clickSure();
    }
}
