/*
 * Shows a non-cancelable two-button prompt and passes the user's choice to a NotPrivateListener
 * before closing itself. The listener is supplied by the two-argument constructor. onClick picks
 * OutClick or LookClick by button id and then dismisses.
 */
package com.allen.calculator2.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.allen.calculator2.R;

import java.util.Objects;

public class NotPrivateDialog extends Dialog implements View.OnClickListener {
    private NotPrivateListener notPrivateListener;

    public NotPrivateDialog(@NonNull Context context, NotPrivateListener notPrivateListener) {
        super(context);
        this.notPrivateListener = notPrivateListener;
    }

    /**
     * Passes type to Dialog as the theme resource id and sets no listener.
     */
    public NotPrivateDialog(Activity activity, int type) {
        super(activity, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.layout_not_private_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.not_out).setOnClickListener(this);
        findViewById(R.id.not_look).setOnClickListener(this);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.x650);
        // This later assignment replaces the x650 width, so the window sizes itself to its
        // content.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Objects.requireNonNull(getWindow()).setWindowAnimations(R.style.BottomDialog_Animation);
        Objects.requireNonNull(getWindow()).setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.not_out:
                notPrivateListener.OutClick();
                break;
            case R.id.not_look:
                notPrivateListener.LookClick();
                break;

        }
        // Runs for any clicked id, including ids that match no case of the switch.
        dismiss();
    }

    /**
     * Both callbacks run before dismiss, while the dialog is still showing.
     */
    public interface NotPrivateListener {
        void OutClick();

        void LookClick();
    }
}
