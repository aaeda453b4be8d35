// Stand-in for the THL advert library (package com.thl.thl_advertlibrary.dialog): the interaction advert dialog; no advert is served, so it is a plain dialog that tells its callback when dismissed.
package com.thl.thl_advertlibrary.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class InteractionAdvertDialog extends Dialog {
    private final AppCompatActivity activity;
    private OnDialogCallback callback;

    public interface OnDialogCallback {
        void onDialogDismiss(AppCompatActivity activity);
    }

    public InteractionAdvertDialog(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.parseColor("#333333"));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDialogDismiss(InteractionAdvertDialog.this.activity);
                }
            }
        });
    }

    public void setCallback(OnDialogCallback callback) {
        this.callback = callback;
    }
}
