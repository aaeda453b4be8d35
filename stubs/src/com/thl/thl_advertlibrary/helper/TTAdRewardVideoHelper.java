// Stand-in for the THL advert library (package com.thl.thl_advertlibrary.helper): reward videos; none is served, so showing one plays nothing and reports it as watched.
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;
import android.util.Log;

public class TTAdRewardVideoHelper {
    private final Activity activity;

    public interface TTAdVideoListener {
        void onPlayComplete();

        void onSkip();
    }

    public TTAdRewardVideoHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 不播放视频，直接报告播放完成。
     */
    public void showWaterModel(TTAdVideoListener listener) {
        Log.i("TTAdRewardVideo", "no reward video for " + activity.getClass().getSimpleName());
        if (listener != null) {
            listener.onPlayComplete();
        }
    }
}
