// Stand-in for the THL advert library (package com.thl.thl_advertlibrary.helper): interstitial adverts; none is served, so loading shows nothing and reports the advert as closed.
package com.thl.thl_advertlibrary.helper;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class NewInterstitialAdvertHelper {
    private final WeakReference<AppCompatActivity> activity;
    private final String location;
    private OnAdvertCallback callback;

    public interface OnAdvertCallback {
        void onDismiss();

        void onError(int code, String message);
    }

    public NewInterstitialAdvertHelper(WeakReference<AppCompatActivity> activity, String location) {
        this.activity = activity;
        this.location = location;
    }

    public void setCallback(OnAdvertCallback callback) {
        this.callback = callback;
    }

    /**
     * 不显示广告，直接当作广告已关闭，让调用方后面的流程继续。
     */
    public void loadNewInterstitialAd() {
        Log.i("NewInterstitialAdvert", "no interstitial for " + location);
        if (callback != null && activity.get() != null) {
            callback.onDismiss();
        }
    }
}
