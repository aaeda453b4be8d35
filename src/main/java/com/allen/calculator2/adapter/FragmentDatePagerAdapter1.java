/*
 * FragmentPagerAdapter over a fragment list and title array given by the caller; the page count
 * comes from the list alone, and each title is found by the same index as its page.
 */
package com.allen.calculator2.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面与标题都由调用方给出的 ViewPager 适配器（个税的月度 / 年度计算）。
 */
public class FragmentDatePagerAdapter1 extends FragmentPagerAdapter {
    private final List<Fragment> list;
    private final String[] titles;

    public FragmentDatePagerAdapter1(FragmentManager fm, Context context, List<Fragment> list, String[] titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null array or fewer titles than pages gives an untitled page and no
        // ArrayIndexOutOfBoundsException; for example, 4 pages and 2 titles leave pages 2 and 3
        // without titles.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
