/*
 * Shows a tools screen whose tiles open converter activities or an in-app web page, topped by an
 * XBanner carousel of advertisements. initData builds the BannerAdvertHelper and fills the banner
 * from the ads stored for the "banner" location, falling back to one local image when there are
 * none; onResume and onDestroy start and stop its auto-play. Banner taps open an ad's web page or
 * the VIP screen depending on the advert type. When the fragment becomes visible, an interstitial
 * configured for "finishmulti" is requested at most once per fragment instance.
 */
package com.allen.calculator2.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.allen.calculator2.R;
import com.allen.calculator2.ad_banner.BannerImageInfo;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.ui.ConvertAreaActivity;
import com.allen.calculator2.ui.ConvertBulkActivity;
import com.allen.calculator2.ui.ConvertDateActivity;
import com.allen.calculator2.ui.ConvertLengthActivity;
import com.allen.calculator2.ui.ConvertMoneyActivity;
import com.allen.calculator2.ui.ConvertMortgageActivity;
import com.allen.calculator2.ui.ConvertTemperatureactivity;
import com.allen.calculator2.ui.ConvertTimeActivity;
import com.allen.calculator2.ui.VipActivity;
import com.allen.calculator2.utils.SPUtils;
import com.bumptech.glide.Glide;
import com.allen.calculator2.base.BaseFragment;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.helper.BannerAdvertHelper;
import com.thl.thl_advertlibrary.helper.NewInterstitialAdvertHelper;
import com.thl.thl_advertlibrary.helper.OnAdvertCloseListener;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MultifunctionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in initView and then used by initData, onResume and onDestroy, so initView has to
     * run first.
     */
    XBanner xBanner;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_multifunction;
    }

    @Override
    protected void initView(View view) {
        xBanner = view.findViewById(R.id.banner);
        view.findViewById(R.id.mult_huilv).setOnClickListener(this);
        view.findViewById(R.id.mult_riqi).setOnClickListener(this);
        view.findViewById(R.id.mult_changdu).setOnClickListener(this);
        view.findViewById(R.id.mult_mianji).setOnClickListener(this);
        view.findViewById(R.id.mult_tiji).setOnClickListener(this);
        view.findViewById(R.id.mult_shijian).setOnClickListener(this);
        view.findViewById(R.id.mult_fangdai).setOnClickListener(this);
        view.findViewById(R.id.mult_wendu).setOnClickListener(this);
        view.findViewById(R.id.dgn_icon_fangdai).setOnClickListener(this);

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Created in initData and used by the banner's image loader to render each ad item into its
     * view.
     */
    private BannerAdvertHelper helper;

    @Override
    protected void initData() {
        helper = new BannerAdvertHelper();
        showAdvertModel();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Auto-play restarts on every resume; showAdvertModel also starts it once after loading
        // the data.
        xBanner.startAutoPlay();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        xBanner.stopAutoPlay();
    }

    public void showAdvertModel() {
        //得到的广告数据集合
        List<AdvertModel> list = AdvertUtils.searchAdvertByLocation("banner");
        //将广告数据添加到轮播图里面
        List data = new ArrayList<>();

        // A null or empty list yields exactly one local placeholder item, so the banner never
        // receives empty data.
        if (list != null && list.size() > 0) {
            for (AdvertModel obj : list) {
                data.add(new BannerImageInfo(obj));
                //添加播放记录
                AdvertUtils.showAdvertRecord((AppCompatActivity) getActivity(), obj);
            }
        } else {
            data.add(new LocalImageInfo(R.mipmap.dgn_img_banner));
        }
        xBanner.setBannerData(R.layout.fhad_item_banner, data);
        //添加广告数据的动态加载图片处理
        xBanner.loadImage((banner, item, view, position) -> {

            //1、得到根View
            RelativeLayout root = (RelativeLayout) view;
            // The item root is cleared first because banner item views are reused; without this an
            // earlier ad or image would stay under the new content.
            root.removeAllViews();

            if (item instanceof BannerImageInfo) {
                // getXBannerUrl is cast back to the AdvertModel that showAdvertModel wrapped in
                // BannerImageInfo.
                final AdvertModel obj = (AdvertModel) ((BannerImageInfo) item).getXBannerUrl();
                helper.showAdvertModelItem((AppCompatActivity) getActivity(), root, obj, new OnAdvertCloseListener() {
                    @Override
                    public void onClose(AdvertModel data) {

                    }
                });
            } else if (item instanceof LocalImageInfo) {
                // The placeholder's resource id is loaded by Glide into a full-width ImageView
                // centred in the root.
                int url = ((LocalImageInfo) item).getXBannerUrl();
                ImageView imageView = new ImageView((AppCompatActivity) getActivity());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                root.addView(imageView, 0, lp);
                Glide.with(view.getContext()).load(url).into(imageView);
            }
        });
        //广告数据的点击事件
        xBanner.setOnItemClickListener((banner, item, view, position) -> {
            //1、得到用户选中的广告
            if (item instanceof BannerImageInfo) {
                final AdvertModel obj = (AdvertModel) ((BannerImageInfo) item).getXBannerUrl();
                // Any type other than 4 opens the ad's web page with its parameters; type 4 opens
                // VipActivity unless MyApplication.freeApp is set.
                if (obj.getAdvert_type() != 4) {
                    MyApplication.MobClickAgent("snake");
                    // Fallback user id, used when no user model is loaded or its id is empty.
                    String user = "11456";
                    if (MyApplication.mUserModel != null && !MyApplication.mUserModel.getUser_id().isEmpty()) {
                        user = MyApplication.mUserModel.getUser_id();
                    }
                    Fhad_WebPageActivity.openActivity(mContext, obj.getAdvert_param_1(), obj.getAdvert_title(), obj.getAdvert_param_3(), user, "getUserInfoFromAndroid");
                } else if (obj.getAdvert_type() == 4) {
                    if (MyApplication.freeApp){
                        return;
                    }
                    readyGo(VipActivity.class);
                }
            }
        });
        xBanner.startAutoPlay();

    }

    @SuppressLint("CheckResult")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only on becoming visible with a context attached, and only when an ad exists for
        // "finishmulti".
        if (isVisibleToUser) {
            if (mContext != null) {
                AdvertModel model = AdvertUtils.searchFirstAdvertByLocation("finishmulti");
                if (model != null) {
                    initNewInteractionAdData("finishmulti");
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mult_huilv:
                readyGo(ConvertMoneyActivity.class);
                break;
            case R.id.mult_riqi:
                readyGo(ConvertDateActivity.class);
                MobclickAgent.onEvent(requireContext(), "date");


                break;
            case R.id.mult_changdu:
                MobclickAgent.onEvent(requireContext(), "changdu");
                readyGo(ConvertLengthActivity.class);
                break;
            case R.id.mult_mianji:
                MobclickAgent.onEvent(requireContext(), "mianji");


                readyGo(ConvertAreaActivity.class);
                break;
            case R.id.mult_tiji:
                readyGo(ConvertBulkActivity.class);
                MobclickAgent.onEvent(requireContext(), "tiji");


                break;
            case R.id.mult_shijian:
                readyGo(ConvertTimeActivity.class);
                break;
            case R.id.mult_fangdai:
                readyGo(ConvertMortgageActivity.class);
                break;
            case R.id.mult_wendu:
                readyGo(ConvertTemperatureactivity.class);
                break;
            case R.id.dgn_icon_fangdai:
                MobclickAgent.onEvent(requireContext(), "fangdai");
                // Mortgage calculation is opened as an in-app web page titled "房贷计算" rather than
                // as a native activity.
                Fhad_WebPageActivity.openActivity(requireContext(), "https://oss.calculator.example/UNI_app/calculation_26/index.html#/pages/index/fd_js/index ", "房贷计算");
                break;

        }
    }
    /**
     * One-shot flag: after the first initNewInteractionAdData call, later visibility changes load
     * no interstitial.
     */
    private boolean isShow = true;

    public void initNewInteractionAdData(String advert_type) {
        // mContext is cast to AppCompatActivity, so it has to be the hosting activity.
        AppCompatActivity mActivity = (AppCompatActivity) mContext;

        // 获取对象
        NewInterstitialAdvertHelper helper = new NewInterstitialAdvertHelper(new WeakReference<AppCompatActivity>(mActivity), advert_type);
        if (isShow) {
            // The flag is cleared before the status check, so a user whose status is "2" skips the
            // ad and no retry happens on later calls.
            isShow = false;
            if (MyApplication.mUserModel!=null&&MyApplication.mUserModel.getStatus()!=null&&"2".equals(MyApplication.mUserModel.getStatus())){
                return;
            }
            helper.loadNewInterstitialAd();

        }

    }
    private static final int REQUEST_PERMISSION_CODE = 999;
    private void checkPermission() {
        // Last request time in milliseconds, 0 when nothing is stored, so the first call always
        // asks.
        long timer= (long) SPUtils.get(MyApplication.getContext(),"phone_storage",0L);

        // 48 hours is 1000*60*60*48 = 172,800,000 ms, which fits in an int; the new time is saved
        // before asking, so a refused request is not repeated within that window.
        if (System.currentTimeMillis() - timer >= 1000 * 60 * 60 * 48) {
            SPUtils.put(MyApplication.getContext(),"phone_storage",System.currentTimeMillis());
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_CODE);
        }
    }
}
