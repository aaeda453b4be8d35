package com.allen.calculator2.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 日期换算的四个页面（间隔、公农历、推算、世界时间），标题按页序给 TabLayout。
 */
public class FragmentDatePagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"日期间隔", "公农历转换", "日期推算", "世界时间"};

    private final Context context;
    private final List<Fragment> list;

    public FragmentDatePagerAdapter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        this.context = context;
        this.list = list;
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
        return position < TITLES.length ? TITLES[position] : null;
    }
}
