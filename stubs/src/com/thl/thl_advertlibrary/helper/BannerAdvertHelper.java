// Stand-in for the THL advert library (package com.thl.thl_advertlibrary.helper): draws one banner advert as its title with a close mark, built in code.
package com.thl.thl_advertlibrary.helper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

public class BannerAdvertHelper {

    /**
     * 在 root 里显示广告标题；点右上角的 × 移除广告并通知 listener。
     */
    public void showAdvertModelItem(AppCompatActivity activity, final ViewGroup root, final AdvertModel model,
                                    final OnAdvertCloseListener listener) {
        final FrameLayout item = new FrameLayout(activity);
        item.setBackgroundColor(Color.parseColor("#EEF3FA"));

        TextView title = new TextView(activity);
        title.setText(model.getAdvert_title());
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        item.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.parseColor("#666666"));
        close.setTextSize(18);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(item);
                if (listener != null) {
                    listener.onClose(model);
                }
            }
        });
        item.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        root.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
