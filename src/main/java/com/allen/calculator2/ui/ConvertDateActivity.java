/*
 * Shows four date tools as swipeable pages under a tab strip. initView fills the fragment list
 * through initTabList, hands that list to a FragmentDatePagerAdapter, attaches the adapter to the
 * ViewPager and then links the TabLayout to the pager so tabs and pages stay in step. The soft
 * keyboard is hidden whenever the screen pauses or is destroyed.
 */
package com.allen.calculator2.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.calculator2.R;
import com.allen.calculator2.adapter.FragmentDatePagerAdapter;
import com.allen.calculator2.base.BaseActivity;
import com.allen.calculator2.ui.fragment.Date.FragmentDateGap;
import com.allen.calculator2.ui.fragment.Date.FragmentDateInterChange;
import com.allen.calculator2.ui.fragment.Date.FragmentDateReckon;
import com.allen.calculator2.ui.fragment.Date.FragmentDateWorldTime;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ConvertDateActivity extends BaseActivity {

    private TabLayout dateTabLayout;
    private ViewPager dateViewPager;
    private FragmentDatePagerAdapter adapter;
    /**
     * Pages in tab order; the adapter is built with this same list, so it must be filled before
     * the adapter is created.
     */
    private ArrayList<Fragment> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_date;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.date_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dateTabLayout = findViewById(R.id.date_tab);
        dateViewPager = findViewById(R.id.date_viewPager);
        initTabList();
        adapter = new FragmentDatePagerAdapter(getSupportFragmentManager(),mContext,list);
        dateViewPager.setAdapter(adapter);
        // Opens on the first page, the FragmentDateGap that initTabList adds first.
        dateViewPager.setCurrentItem(0);
        // Linking after setAdapter lets the TabLayout build its tabs from the adapter's pages and
        // page titles.
        dateTabLayout.setupWithViewPager(dateViewPager);

        // Fixed mode divides the strip width among the tabs instead of letting the strip scroll.
        dateTabLayout.setTabMode(TabLayout.MODE_FIXED);

        dateTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard(mContext);
    }

    /**
     * Does nothing for a null activity or when no view has focus; otherwise asks the input method
     * manager to hide the keyboard for the focused view's window, with no extra flags.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initTabList(){
        // Clearing first keeps the list at exactly four pages even if this runs more than once.
        list.clear();
        list.add(new FragmentDateGap());
        list.add(new FragmentDateInterChange());
        list.add(new FragmentDateReckon());
        list.add(new FragmentDateWorldTime());
    }

}
