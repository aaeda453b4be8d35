// Stand-in for com.next.easynavigation.view.EasyNavigationBar: a ViewPager of fragments over bottom tabs, built in code.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragments are pages of a ViewPager whose FragmentPagerAdapter sets their user-visible hint
 * (true for the shown page, false for the others). Below it, one tab per title with its icon and
 * text; the selected tab shows its select icon and select text colour. Set up with the chained
 * setters, then build().
 */
public class EasyNavigationBar extends LinearLayout {
    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private int normalTextColor = Color.parseColor("#666666");
    private int selectTextColor = Color.parseColor("#333333");
    private final List<Fragment> fragmentList = new ArrayList<>();
    private boolean canScroll = false;
    private FragmentManager fragmentManager;

    private final ViewPager viewPager;
    private final LinearLayout tabLayout;
    private final List<ImageView> tabIcons = new ArrayList<>();
    private final List<TextView> tabTexts = new ArrayList<>();

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return canScroll && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return canScroll && super.onTouchEvent(ev);
            }
        };
        // FragmentPagerAdapter needs the container to have an id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E0E0E0"));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(Color.WHITE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList.clear();
        this.fragmentList.addAll(fragmentList);
        return this;
    }

    /** Whether the pages can be changed by swiping as well as by the tabs. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Size of the middle "add" button; this bar has no such button, so nothing uses it. */
    public EasyNavigationBar addIconSize(int addIconSize) {
        return this;
    }

    public EasyNavigationBar build() {
        tabLayout.removeAllViews();
        tabIcons.clear();
        tabTexts.clear();
        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView text = new TextView(getContext());
            text.setText(titleItems[i]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setGravity(Gravity.CENTER);
            tab.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, false);
                }
            });
            tabLayout.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabIcons.add(icon);
            tabTexts.add(text);
        }

        viewPager.setOffscreenPageLimit(Math.max(1, fragmentList.size()));
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
        return this;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabIcons.size(); i++) {
            boolean selected = i == position;
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (i < icons.length) {
                tabIcons.get(i).setImageResource(icons[i]);
            }
            tabTexts.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
