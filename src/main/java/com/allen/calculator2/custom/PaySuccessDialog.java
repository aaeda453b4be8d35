/*
 * Confirms a payment in a fixed-width, non-cancelable dialog. Either button closes the dialog and
 * finishes the host activity, and the confirm button first starts LoginActivity.
 */
package com.allen.calculator2.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.LoginActivity;

import java.util.Objects;

public class PaySuccessDialog extends Dialog implements View.OnClickListener {
    Activity activity;

    public PaySuccessDialog(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        // With back and outside taps disabled, the two buttons are the only way out, so the host
        // is finished only through onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.x600);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Objects.requireNonNull(getWindow()).setWindowAnimations(R.style.ActionSheetDialogStyle);
        Objects.requireNonNull(getWindow()).setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // startActivity runs before finish so the login screen is launched from the host while it
        // is still alive; cancel only closes the host.
        if (view.getId() == R.id.bt_confirm) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        dismiss();
        activity.finish();

    }
}
