/*
 * Shows a monthly and a yearly calculation page in a ViewPager linked to a TabLayout. When a tab
 * is selected, its page is told so if it implements TabResumedListener. Becoming visible logs an
 * analytics event, and a click on the content view opens GSHelpActivity. It also gates an
 * interstitial ad to once per calendar day: executeAdInitialization asks shouldExecuteToday, loads
 * the ad, then stores the time through recordExecutionTime in SharedPreferences.
 */
package com.allen.calculator2.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.calculator2.R;
import com.allen.calculator2.adapter.FragmentDatePagerAdapter1;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.custom.TabResumedListener;
import com.allen.calculator2.ui.GSHelpActivity;
import com.google.android.material.tabs.TabLayout;
import com.allen.calculator2.base.BaseFragment;
import com.thl.thl_advertlibrary.helper.NewInterstitialAdvertHelper;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class GeShuiFragment extends BaseFragment implements View.OnClickListener {
    private FragmentDatePagerAdapter1 madapter;
    private ViewPager date_viewPager;
    private TabLayout date_tab;
    /**
     * Order must match the titles array given to the adapter: index 0 is the month page and index
     * 1 the year page, and onTabSelected indexes this list by tab position.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    NewInterstitialAdvertHelper newInterstitialAdvertHelper;
    private boolean isShow = true;

    // 使用 SharedPreferences 保存执行时间
    private static final String PREF_NAME = "DailyExecutionPrefs";
    /**
     * Holds the epoch millis of the last ad initialization; a missing key reads back as 0, which
     * shouldExecuteToday treats as never run.
     */
    private static final String LAST_EXECUTION_TIME = "last_ad_execution_time";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_geshui;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(View rootView) {
        date_tab = (TabLayout) rootView.findViewById(R.id.date_tab);
        date_viewPager = (ViewPager) rootView.findViewById(R.id.date_viewPager);
        // Must run before the adapter is built, because the adapter receives this list.
        initTabList();
        madapter = new FragmentDatePagerAdapter1(getChildFragmentManager(),requireContext(),  list,new String[]{"月度计算","年度计算"});
        date_viewPager.setAdapter(madapter);
        date_viewPager.setCurrentItem(0);
        // Called after setAdapter because the tabs are built from the adapter's pages, so tab
        // positions line up with list indices.
        date_tab.setupWithViewPager(date_viewPager);
        date_tab.setTabMode(TabLayout.MODE_FIXED);

        date_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                Fragment fragment = list.get(position);
                if (fragment instanceof TabResumedListener) {
                    ((TabResumedListener) fragment).onTabResumed();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        rootView.findViewById(R.id.geshui_content).setOnClickListener(this);
    }

    private static int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3 and the result ranges from 1 to
        // 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    private void initTabList() {
        // Clearing first keeps a repeated initView from adding a second pair of pages.
        list.clear();
        MonthFragment monthFragment =new MonthFragment() ;
        YearFragment yearFragment =new YearFragment() ;
        list.add(monthFragment);
        list.add(yearFragment);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The event is logged only when the fragment is shown and mContext is set.
        if (isVisibleToUser && mContext != null) {
            initMess();
        }
    }

    public void initMess() {
        MobclickAgent.onEvent(requireContext(), "geshui");
    }

    public void initNewInteractionAdData(String location) {
        //拿到插屏广告对象，并设置好广告位 location
        newInterstitialAdvertHelper = new NewInterstitialAdvertHelper(new WeakReference<AppCompatActivity>((AppCompatActivity) mContext), location);
        if (newInterstitialAdvertHelper != null) {
            //判断是否是vip
            if (MyApplication.mUserModel != null && MyApplication.mUserModel.getStatus() != null && "2".equals(MyApplication.mUserModel.getStatus())){
                return;
            }
            newInterstitialAdvertHelper.loadNewInterstitialAd();
        }
    }

    public void executeAdInitialization() {
        if (shouldExecuteToday()) {
            String location = "newinsert";
            // Returning here skips recordExecutionTime, so a later call on the same day tries
            // again.
            if (AdvertUtils.searchFirstAdvertByLocation(location) == null) return;
            initNewInteractionAdData(location);

            // 记录当前时间
            recordExecutionTime();
        }
    }

    public boolean shouldExecuteToday() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long lastExecutionTime = prefs.getLong(LAST_EXECUTION_TIME, 0);

        if (lastExecutionTime == 0) {
            return true; // 首次执行
        }

        Calendar lastExecutionCalendar = Calendar.getInstance();
        lastExecutionCalendar.setTimeInMillis(lastExecutionTime);

        Calendar currentCalendar = Calendar.getInstance();

        // 检查年、月和日是否不同
        return lastExecutionCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR) ||
                lastExecutionCalendar.get(Calendar.MONTH) != currentCalendar.get(Calendar.MONTH) ||
                lastExecutionCalendar.get(Calendar.DATE) != currentCalendar.get(Calendar.DATE);
    }

    public void recordExecutionTime() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // apply() writes in the background, but the new value is already visible to the next
        // getLong.
        prefs.edit().putLong(LAST_EXECUTION_TIME, System.currentTimeMillis()).apply();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private static final int MIN_NUMBER = 2000000;
    private static final int MAX_NUMBER = 3000000;

    public int generateRandomNumber() {
        Random random = new Random();
        // nextInt(1000001) returns 0 to 1000000, so the result runs from 2000000 to 3000000
        // inclusive.
        return MIN_NUMBER + random.nextInt((MAX_NUMBER - MIN_NUMBER) + 1);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.geshui_content) {
            readyGo(GSHelpActivity.class);
        }
    }
}
