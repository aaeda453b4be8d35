// Stand-in for the THL advert library (package com.thl.thl_advertlibrary.helper): an in-content advert, shown as its title when one is configured; none is by default.
package com.thl.thl_advertlibrary.helper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

public class InterBannerAdvertHelper {
    private final AppCompatActivity activity;
    private final AdvertModel model;
    private OnIntercrionAdvertListener listener;

    public interface OnIntercrionAdvertListener {
        void initSuccess(View adView);

        void advertClick();

        void advertDismiss();
    }

    /**
     * @param model 该广告位的广告，没有时为 null（此时什么也不显示）
     */
    public InterBannerAdvertHelper(AppCompatActivity activity, AdvertModel model) {
        this.activity = activity;
        this.model = model;
    }

    public void setListener(OnIntercrionAdvertListener listener) {
        this.listener = listener;
    }

    /**
     * 有广告时做出广告 View 交给 initSuccess；没有广告时不回调。
     */
    public void initAdvert(final ViewGroup container) {
        if (model == null || listener == null) {
            return;
        }
        final TextView adView = new TextView(activity);
        adView.setText(model.getAdvert_title() + "  ×");
        adView.setTextColor(Color.parseColor("#333333"));
        adView.setBackgroundColor(Color.parseColor("#EEF3FA"));
        adView.setGravity(Gravity.CENTER);
        adView.setPadding(24, 24, 24, 24);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击即关闭广告
                listener.advertClick();
                container.removeView(adView);
                listener.advertDismiss();
            }
        });
        listener.initSuccess(adView);
    }

    public void showAdvert(ViewGroup container, View adView) {
        if (adView.getParent() == null) {
            container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
