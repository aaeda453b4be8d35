/*
 * Pager for the date-conversion screens that fixes the four tab titles; the caller's fragment list
 * must be in the same order as the titles.
 */
package com.allen.calculator2.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 日期换算的四个页面（间隔、公农历、推算、世界时间），标题按页序给 TabLayout。
 */
public class FragmentDatePagerAdapter extends FragmentDatePagerAdapter1 {
    public FragmentDatePagerAdapter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm, context, list, new String[]{"日期间隔", "公农历转换", "日期推算", "世界时间"});
    }
}
