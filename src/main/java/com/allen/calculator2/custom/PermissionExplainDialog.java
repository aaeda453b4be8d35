/*
 * Shows an explanation message pinned to the top of the screen. The text is a fixed default unless
 * the two-argument constructor supplies another, and back or outside taps close the dialog.
 */
package com.allen.calculator2.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.allen.calculator2.R;

import java.util.Objects;

public class PermissionExplainDialog extends Dialog implements View.OnClickListener {
    Activity activity;
    private TextView permission;
    /**
     * Default text describing device identification, location analysis, problem fixing and
     * security; the two-argument constructor replaces it before onCreate shows it.
     */
    private String mess = "用于识别设备，进行定位分析修复问题和安全保障等功能";

    public PermissionExplainDialog(@NonNull Activity context) {
        super(context);
        activity = context;
    }
    public PermissionExplainDialog(Activity activity, String mess) {
        super(activity);
        this.activity = activity;
        this.mess = mess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_explain_layout);
        permission = findViewById(R.id.dialog_update_message);
        // Back and outside taps are how this dialog closes, since onCreate registers no click
        // listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.x650);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.TOP);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Objects.requireNonNull(getWindow()).setAttributes(layoutParams);
        // The text is set last, after setContentView has bound the view, so a message passed at
        // construction appears on first show.
        permission.setText(mess);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
