/*
 * Shows saved calculation history in three lists: entries dated today, entries dated yesterday,
 * and all others. initData reads the records from SPUtils preferences through refreshDate. The
 * clear button wipes them by resetting the stored count and emptying the lists the adapters
 * display. Clearing waits behind an interstitial advert when one is configured, but logged-in
 * users whose model status is "2" clear at once. A static reference to the running activity is
 * kept while it is alive.
 */
package com.allen.calculator2.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.calculator2.R;
import com.allen.calculator2.adapter.CalculatorRecycleAdapter;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.utils.SPUtils;
import com.allen.calculator2.utils.ToastUtil;
import com.allen.calculator2.base.BaseActivity;
import com.thl.thl_advertlibrary.helper.NewInterstitialAdvertHelper;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView history_today_recycle;
    private RecyclerView history_yesterday_recycle;
    private RecyclerView history_seven_recycle;

    private CalculatorRecycleAdapter todayAdapter;
    private CalculatorRecycleAdapter yesterdayAdapter;
    private CalculatorRecycleAdapter sevenAdapter;

    /**
     * These lists are handed to the adapters in initView and later cleared in place. They must
     * stay the same instances for notifyDataSetChanged to show the change.
     */
    private ArrayList<String> listToday=new ArrayList<>();
    private ArrayList<String> listYesterday=new ArrayList<>();
    private ArrayList<String> listSeven=new ArrayList<>();

    private SimpleDateFormat sdf;

    private  NewInterstitialAdvertHelper newInterstitialAdvertHelper;

    private TextView history_clear;
    /**
     * Static handle to the live activity, set in initData and reset to null in onDestroy, so
     * anything reading it must check for null.
     */
    public static Context historyContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView() {
        findViewById(R.id.history_back).setOnClickListener(this);

        history_clear = findViewById(R.id.history_clear);
        history_clear.setOnClickListener(this);

        history_today_recycle = findViewById(R.id.history_today_recycle);
        history_yesterday_recycle = findViewById(R.id.history_yesterday_recycle);
        history_seven_recycle = findViewById(R.id.history_seven_recycle);

        todayAdapter = new CalculatorRecycleAdapter(HistoryActivity.this, listToday);
        yesterdayAdapter = new CalculatorRecycleAdapter(HistoryActivity.this, listYesterday);
        sevenAdapter = new CalculatorRecycleAdapter(HistoryActivity.this, listSeven);

        history_today_recycle.setAdapter(todayAdapter);
        LinearLayoutManager layout1 = new LinearLayoutManager(HistoryActivity.this);
        history_today_recycle.setLayoutManager(layout1);

        history_yesterday_recycle.setAdapter(yesterdayAdapter);
        LinearLayoutManager layout2 = new LinearLayoutManager(HistoryActivity.this);
        history_yesterday_recycle.setLayoutManager(layout2);

        history_seven_recycle.setAdapter(sevenAdapter);
        LinearLayoutManager layout3 = new LinearLayoutManager(HistoryActivity.this);
        history_seven_recycle.setLayoutManager(layout3);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The pattern holds the day only, so two times on the same calendar day format to equal
        // strings; refreshDate relies on this to compare record dates.
        sdf=new SimpleDateFormat("yyyy-MM-dd");
        refreshDate();
        historyContext=this;

        // The helper exists only when an advert is configured for the "finishmulti" location.
        // Otherwise the clear path calls clearData directly.
        if (AdvertUtils.searchFirstAdvertByLocation("finishmulti") != null) {
            newInterstitialAdvertHelper = new NewInterstitialAdvertHelper(new WeakReference<AppCompatActivity>(mContext), "finishmulti");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history_back:
                finish();
                break;
            case R.id.history_clear: {
                    // Logged-in users with status "2" skip the advert and clear at once, running
                    // the same steps as clearData.
                    if (MyApplication.getInstance().isLogin() && "2".equals(MyApplication.getInstance().mUserModel.getStatus())) {

                        deleteAllDate();

                        if ((int) SPUtils.get(MyApplication.getContext(), "yun_times", 0) == 0) {
                            ToastUtil.showToastShort("已清空");
                        } else {
                            ToastUtil.showToastShort("正在清除...");
                        }

                        listToday.clear();
                        listSeven.clear();
                        listYesterday.clear();

                        todayAdapter.notifyDataSetChanged();
                        yesterdayAdapter.notifyDataSetChanged();
                        sevenAdapter.notifyDataSetChanged();
                    } else {

                        // Clearing runs once the advert is closed, or at once when it fails.
                        if (newInterstitialAdvertHelper != null ) {
                            newInterstitialAdvertHelper.setCallback(new NewInterstitialAdvertHelper.OnAdvertCallback() {
                                @Override
                                public void onDismiss() {
                                    clearData();
                                }

                                @Override
                                public void onError(int i, String s) {
                                    clearData();
                                }
                            });
                            newInterstitialAdvertHelper.loadNewInterstitialAd();

                        } else {
                            clearData();
                        }
                    }
                break;
            }
        }
    }


    /**
     * Resets the record count and shows a toast, then empties the three shared lists and refreshes
     * each adapter.
     */
    public void clearData() {

        deleteAllDate();

        if ((int) SPUtils.get(MyApplication.getContext(), "yun_times", 0) == 0) {
            ToastUtil.showToastShort("已清空");
        } else {
            ToastUtil.showToastShort("正在清除...");
        }

        listToday.clear();
        listSeven.clear();
        listYesterday.clear();

        todayAdapter.notifyDataSetChanged();
        yesterdayAdapter.notifyDataSetChanged();
        sevenAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        historyContext = null;
    }

    /**
     * Only the counter is reset. refreshDate reads keys calculator1 up to the count, so with a
     * count of 0 no stored record is listed even though its key remains.
     */
    private void deleteAllDate() {
        SPUtils.put(MyApplication.getContext(), "yun_times", 0);
    }

    /**
     * Record i is stored under the key "calculator"+i as text that is split on ":" into an
     * expression part and a yyyy-MM-dd date part. With yun_times 3, keys calculator1 to
     * calculator3 are read. Any record dated neither today nor yesterday goes into listSeven,
     * whatever its age.
     */
    private void refreshDate() {
        String today = sdf.format(new Date(System.currentTimeMillis()));
        // Yesterday is now minus 86,400,000 ms, a product that fits in an int.
        String yesterday = sdf.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));

        int yun_time = (int) SPUtils.get(MyApplication.getContext(), "yun_times", 0);

        for (int i = 1; i <= yun_time; i++) {
            String text = (String) SPUtils.get(MyApplication.getContext(), "calculator" + i, "");
            String[] temp = text.toString().split(":");

            if (temp[1].equals(today)) {
                listToday.add(temp[0]);

            }else if(yesterday.equals(temp[1])) {
                listYesterday.add(temp[0]);
            } else
                listSeven.add(temp[0]);

        }
    }
}
