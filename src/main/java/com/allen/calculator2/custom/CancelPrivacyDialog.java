/*
 * First confirmation step for withdrawing privacy consent, plus a window-sizing helper that other
 * dialogs share. onCreate sets the layout, lets back or an outside touch close the dialog, applies
 * fitWindow and wires the two buttons. Only the confirm button reaches the listener.
 */
package com.allen.calculator2.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.allen.calculator2.R;

import java.util.Objects;

/**
 * 撤回隐私协议同意的第一步确认：取消只关闭；确定关闭后调用 doSure（调用方接着弹 PrivateOutDialog）。
 */
public class CancelPrivacyDialog extends Dialog {
    private final CancelPrivacyListener cancelPrivacyListener;

    public CancelPrivacyDialog(@NonNull Activity context, CancelPrivacyListener cancelPrivacyListener) {
        super(context);
        this.cancelPrivacyListener = cancelPrivacyListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_privacy);
        // Back or an outside touch closes the dialog without calling doSure.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        fitWindow(this);

        findViewById(R.id.cancel_privacy_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.cancel_privacy_ok).setOnClickListener(v -> {
            // Dismissed before the callback, so this dialog is already closing when the caller
            // goes on to its next step.
            dismiss();
            if (cancelPrivacyListener != null) {
                cancelPrivacyListener.doSure();
            }
        });
    }

    public interface CancelPrivacyListener {
        void doSure();
    }

    /**
     * 对话框铺满宽度、居中、半透明遮罩、透明背景（ClosedAdvertDialog 也用）。
     */
    static void fitWindow(Dialog dialog) {
        // Width fills the screen and height follows the content. The transparent background
        // removes the default dialog frame so the layout's own shape shows, and dimAmount 0.5
        // darkens what lies behind by half.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(params);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }
}
