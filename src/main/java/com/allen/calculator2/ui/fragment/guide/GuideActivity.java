/*
 * Shows a swipeable guide of three fragment pages, with a row of dots that marks the current page.
 * The base class hooks must run in order: initView finds the pager and the dot row, initData
 * builds the page list, the adapter and the dot array from them, and initEvent registers a
 * listener that reads that array. The page list, the dot array and currentIndicator are shared
 * between these steps.
 */
package com.allen.calculator2.ui.fragment.guide;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allen.calculator2.R;
import com.allen.calculator2.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager id_view_pager = null;
    private List<Fragment> fragmentList;
    private LinearLayout linearLayout;
    private ImageView[] imageViews;
    /**
     * Index of the highlighted dot. It starts at 0 to match the first page the pager shows.
     */
    private int currentIndicator = 0;
    @Override
    protected void initView() {
        id_view_pager = findViewById(R.id.id_view_pager);
        linearLayout = findViewById(R.id.id_linear_view_pager);

    }

    @Override
    protected void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new FragmentGuideOne());
        fragmentList.add(new FragmentGuideTwo());
        fragmentList.add(new FragmentGuideThree());

        // The adapter hands out the same fragment instances held in fragmentList, so the page
        // count and order follow that list.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        id_view_pager.setAdapter(adapter);

        int count = fragmentList.size();

        imageViews = new ImageView[count];

        // The dot row needs at least as many ImageView children as there are pages. Another child
        // type fails the cast, and too few children leave null entries.
        for (int i = 0; i < imageViews.length; i++)
        {
            //将每一个圆点赋值给ImageView，每一个ImageView都对应了每一个圆点
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
        }
    }

    @Override
    protected void initEvent() {
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Greys the old dot before moving the index, then colours the new one. For
                // example, swiping from page 0 to page 2 greys dot 0, sets currentIndicator to 2
                // and colours dot 2.
                imageViews[currentIndicator].setBackgroundResource(R.color.placeholder_gray);
                currentIndicator = position;
                imageViews[currentIndicator].setBackgroundResource(R.color.guide_dot);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }
}
