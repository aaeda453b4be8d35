/*
 * Shows a non-cancelable prompt whose main button plays a rewarded video, allowed once per
 * calendar day, and opens AmazingActivity when playback completes. The daily limit is kept in
 * SPUtils preferences as a yyyyMMdd date string plus a counter. canShowAd resets both when the
 * date changes, and the wrapped listener in showAdWithLimit raises the counter only on completion.
 * Once the limit is used up, the button stores the type under "amazing_type" and finishes the host
 * activity without playing a video. The back image, and a skipped video, load an interstitial for
 * the "newinsert" position.
 */
package com.allen.calculator2.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.ui.AmazingActivity;
import com.allen.calculator2.utils.SPUtils;
import com.allen.calculator2.utils.ToastUtil;
import com.thl.thl_advertlibrary.helper.NewInterstitialAdvertHelper;
import com.thl.thl_advertlibrary.helper.TTAdRewardVideoHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class GetNowDialog extends Dialog implements View.OnClickListener {

    // 用于存储广告调用状态的常量
    private static final String SP_KEY_LAST_DATE = "ad_last_date";
    /**
     * The counter holds completed videos for the date stored under SP_KEY_LAST_DATE and is read
     * with a default of 0.
     */
    private static final String SP_KEY_CALL_COUNT = "ad_call_count";
    /**
     * With a limit of 1, count 0 passes the check 0 < 1, but after one completed video 1 < 1 fails
     * until the date string changes.
     */
    private static final int MAX_DAILY_CALLS = 1;
    /**
     * A new helper replaces this one on each initNewInteractionAdData call, so only the latest is
     * kept.
     */
    NewInterstitialAdvertHelper newInterstitialAdvertHelper;
    Activity activity;
    /**
     * Stays 0 with the one-argument constructor; it is only written to preferences when the daily
     * limit has been reached.
     */
    int type;

    public GetNowDialog(@NonNull Activity context, int type) {
        super(context);
        activity = context;
        this.type = type;
    }

    public GetNowDialog(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_layout);
        findViewById(R.id.dialog_get_txt).setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        // Back and outside taps are ignored, so the dialog closes only through the back image or a
        // completed video.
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
    public void onClick(View v) {

        if (v.getId() == R.id.dialog_get_txt) {
            // A completed video opens AmazingActivity only when a network is available, and
            // dismisses the dialog either way; a skip loads an interstitial but leaves the dialog
            // open.
            showAdWithLimit(activity, type, new TTAdRewardVideoHelper.TTAdVideoListener() {
                @Override
                public void onPlayComplete() {
                    if (isNetworkConnected(activity)) {
                        Intent intent = new Intent(activity, AmazingActivity.class);
                        activity.startActivity(intent);
                        //友盟统计
                        MobclickAgent.onEvent(MyApplication.getContext(),"pifu");
                    } else {
                        ToastUtil.showToastShort("网络不可用");
                    }
                    dismiss();
                }

                @Override
                public void onSkip() {
                    initNewInteractionAdData("newinsert");
                }
            });
        } else {
            // The back image loads an interstitial and closes the dialog without playing a video.
            initNewInteractionAdData("newinsert");
            dismiss();
        }
    }

    public void initNewInteractionAdData(String adPotion) {
        // The cast requires the host to be an AppCompatActivity; any other Activity throws
        // ClassCastException here.
        newInterstitialAdvertHelper = new NewInterstitialAdvertHelper(new WeakReference<AppCompatActivity>((AppCompatActivity) activity), adPotion);
        if (newInterstitialAdvertHelper != null) {

            // When the user status is "2", loading is skipped, although the helper has already
            // been created.
            if (MyApplication.mUserModel != null && MyApplication.mUserModel.getStatus() != null && "2".equals(MyApplication.mUserModel.getStatus())) {
                return;
            }
            newInterstitialAdvertHelper.loadNewInterstitialAd();
        }
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    /**
     * Starts the activity from the application context rather than the host activity, and copies
     * extras only when a bundle is given.
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(MyApplication.getContext(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        MyApplication.getContext().startActivity(intent);
    }

    /**
     * When today's limit is used up, no ad plays: with a network the type is saved and the host
     * finishes, and without one only a toast ("network unavailable") is shown.
     */
    public static void showAdWithLimit(Activity activity, int type, TTAdRewardVideoHelper.TTAdVideoListener baseListener) {
        if (!canShowAd(activity)) {
            if (isNetworkConnected(activity)) {
                SPUtils.put(MyApplication.getContext(), "amazing_type", type);
                ToastUtil.showToastShort("已获取");
                activity.finish();
            } else {
                ToastUtil.showToastShort("网络不可用");
            }
            return;
        }

        // 包装监听器，增加次数统计
        TTAdRewardVideoHelper.TTAdVideoListener videoListener = new TTAdRewardVideoHelper.TTAdVideoListener() {
            @Override
            public void onPlayComplete() {
                // Only completion counts toward the limit, so a skipped video can be tried again
                // on the same day.
                incrementCallCount(activity);
                if (baseListener != null) {
                    baseListener.onPlayComplete();
                }
            }

            @Override
            public void onSkip() {
                if (baseListener != null) {
                    baseListener.onSkip();
                }
            }
        };

        TTAdRewardVideoHelper helper = new TTAdRewardVideoHelper(activity);
        helper.showWaterModel(videoListener);
    }

    public static boolean canShowAd(Context context) {
        String currentDate = getCurrentDate();
        String lastSavedDate = (String) SPUtils.get(context, SP_KEY_LAST_DATE, "");
        int callCount = (int) SPUtils.get(context, SP_KEY_CALL_COUNT, 0);

        // 新的一天重置计数
        if (!currentDate.equals(lastSavedDate)) {
            SPUtils.put(context, SP_KEY_LAST_DATE, currentDate);
            SPUtils.put(context, SP_KEY_CALL_COUNT, 0);
            // The reset is written here, so on a new day the check alone starts the counter at 0.
            return true;
        }

        return callCount < MAX_DAILY_CALLS;
    }

    private static void incrementCallCount(Context context) {
        String currentDate = getCurrentDate();
        String lastSavedDate = (String) SPUtils.get(context, SP_KEY_LAST_DATE, "");

        // 如果日期已经变化，重置计数
        if (!currentDate.equals(lastSavedDate)) {
            SPUtils.put(context, SP_KEY_LAST_DATE, currentDate);
            SPUtils.put(context, SP_KEY_CALL_COUNT, 1);
        } else {
            int currentCount = (int) SPUtils.get(context, SP_KEY_CALL_COUNT, 0);
            SPUtils.put(context, SP_KEY_CALL_COUNT, currentCount + 1);
        }
    }

    private static String getCurrentDate() {
        // A new formatter is built on each call and reads the device clock in its default time
        // zone, so the daily window follows local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }


    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * NetworkInfo.isAvailable for the active network.
     */
    public static boolean isNetworkConnected(Context context) {

        boolean isConnected = false;

        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                isConnected = activeNetworkInfo.isAvailable();
            }
        }

        return isConnected;
    }
}
