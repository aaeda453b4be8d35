/*
 * Main screen hosting four tab fragments in a bottom navigation bar, with a banner ad inside
 * rl_content and a check for updated agreements. initData builds the fragment list and feeds it,
 * with parallel title and icon arrays, to EasyNavigationBar, then sets up the ad helper and the
 * agreement check. Back presses close the screen only for VIP users; others get the closing-ad
 * dialog instead.
 */
package com.allen.calculator2.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.base.BaseActivity;
import com.allen.calculator2.constants.Constant;
import com.allen.calculator2.custom.ClosedAdvertDialog;
import com.allen.calculator2.ui.fragment.CalculatorFragment;
import com.allen.calculator2.ui.fragment.GeShuiFragment;
import com.allen.calculator2.ui.fragment.MineFragment;
import com.allen.calculator2.ui.fragment.MultifunctionFragment;
import com.allen.calculator2.utils.PackageUtil;
import com.next.easynavigation.view.EasyNavigationBar;
import com.thl.thl_advertlibrary.helper.InterBannerAdvertHelper;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.thl.thl_advertlibrary.utils.UpdateAgreementUtil;
import com.tino.daily_active.utils.DASPUtils;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    /**
     * Set in initView to the MainActivity most recently created, so other code can reach it
     * statically.
     */
    public static AppCompatActivity activity;
    private EasyNavigationBar am_tab;
    private RelativeLayout rl_content;
    /**
     * Order must match tabText, normalIcon and selectIcon index for index: position 0 is
     * CalculatorFragment with "计算器", position 3 is MineFragment with "我的".
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private final int[] normalIcon = {R.mipmap.tab_icon_jisuan_pre, R.mipmap.tab_icon_geshui_pre,
            R.mipmap.tab_icon_duogn_pre,
            R.mipmap.tab_icon_user_pre};
    private final int[] selectIcon = {R.mipmap.tab_icon_jisuan, R.mipmap.tab_icon_geshui,
            R.mipmap.tab_icon_duogn, R.mipmap.tab_icon_user};
    private final String[] tabText = {"计算器", "个税计算", "多功能", "我的"};

    private ClosedAdvertDialog closedAdvertDialog;

    @Override
    protected void initView() {
        activity = this;
        am_tab = (EasyNavigationBar) findViewById(R.id.am_enb_tab);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
    }

    @Override
    protected void initData() {
        closedAdvertDialog = new ClosedAdvertDialog(this);
        fragments.add(new CalculatorFragment());
        fragments.add(new GeShuiFragment());
        fragments.add(new MultifunctionFragment());
        fragments.add(new MineFragment());

        // Pages can be swiped and are managed by this activity's support FragmentManager; titles,
        // icons and fragments must have the same length, four here.
        am_tab.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .normalTextColor(Color.parseColor("#8A8A8A"))
                .selectTextColor(Color.parseColor("#FC7409"))
                .fragmentList(fragments)
                .canScroll(true)
                .fragmentManager(getSupportFragmentManager())
                .addIconSize(60)
                .build();

        // The value under "is_agreement" defaults to 0, so upVipAd runs only once it has been
        // stored as 1.
        int isAgreement = (int) DASPUtils.get(MyApplication.getContext(), "is_agreement", 0);
        if (isAgreement == 1) {
            upVipAd();
            String channel = PackageUtil.getChannelName("UMENG_CHANNEL");
            if ("yingyongbao".equalsIgnoreCase(channel)) {

            }
        }

        // Uses the first advert configured for location "neirong1"; the ad view is placed in
        // rl_content only after initSuccess delivers it, and clicks and dismissals are ignored.
        final InterBannerAdvertHelper advertHelper = new InterBannerAdvertHelper(mContext,
                AdvertUtils.searchFirstAdvertByLocation("neirong1"));
        advertHelper.setListener(new InterBannerAdvertHelper.OnIntercrionAdvertListener() {
            @Override
            public void initSuccess(View adView) {
                advertHelper.showAdvert(rl_content, adView);
            }

            @Override
            public void advertClick() {

            }

            @Override
            public void advertDismiss() {

            }
        });
        advertHelper.initAdvert(rl_content);

        // Passes the dialog layout, agreement and privacy links and accent colour; if the user
        // chooses exit in that flow, onExit finishes this activity.
        UpdateAgreementUtil.checkAgreementAfter(mContext, R.layout.dialog_agreement,
                "http://www.agreement-host.example/fff36700-d36d-4a4d-8c82-023bca732cd1.html", Constant.URL_PRIVATE,
                Color.parseColor("#00D1FF"),
                new UpdateAgreementUtil.UpdateAgreementListener() {
                    @Override
                    public void onExit() {
                        finish();
                    }
                });
    }

    @Override
    protected void initEvent() {
    }

    /**
     * The isFinishing guard avoids showing a dialog on a window that is already closing; non-VIP
     * users stay on the screen while the dialog shows.
     */
    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            if (MyApplication.getInstance().isVip()) {
                super.onBackPressed();
            }else {
                closedAdvertDialog.show();
            }
        }
    }

    private void upVipAd(){
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

}
