/*
 * Drives the "mine" tab: it shows the current user's avatar, name and VIP status, and sends each
 * menu tap to its screen or action. initView binds the views and makes the fragment the click
 * listener for them. onResume then fills the profile area again on every resume, from the login
 * state and UserModel held by MyApplication. onClick handles sharing, resetting the calculator
 * preferences to defaults, and withdrawing privacy consent. Withdrawal runs through two
 * confirmation dialogs and then posts message 101 to mhandler, which wipes all app data and closes
 * the activity.
 */
package com.allen.calculator2.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.bean.ShareModel;
import com.allen.calculator2.bean.UserModel;
import com.allen.calculator2.constants.Constant;
import com.allen.calculator2.custom.CancelPrivacyDialog;
import com.allen.calculator2.custom.PrivateOutDialog;
import com.allen.calculator2.custom.ShareDialog;
import com.allen.calculator2.retrofit.base.BaseObserver;
import com.allen.calculator2.retrofit.http.RetrofitMethod;
import com.allen.calculator2.retrofit.http.bean.BaseEntity;
import com.allen.calculator2.ui.AboutUsActivity;
import com.allen.calculator2.ui.AmazingActivity;
import com.allen.calculator2.ui.CallBackActivity;
import com.allen.calculator2.ui.HelpActivity;
import com.allen.calculator2.ui.HistoryActivity;
import com.allen.calculator2.ui.KeySoundActivity;
import com.allen.calculator2.ui.RefreshActivity;
import com.allen.calculator2.ui.SettingActivity;
import com.allen.calculator2.ui.ShockActivity;
import com.allen.calculator2.ui.SizeSettingActivity;
import com.allen.calculator2.ui.VipActivity;
import com.allen.calculator2.utils.DateUtils;
import com.allen.calculator2.utils.SPUtils;
import com.allen.calculator2.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.allen.calculator2.base.BaseFragment;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MineFragment extends BaseFragment implements View.OnClickListener {


    private LinearLayout mine_normal;
    private LinearLayout mine_login;
    private LinearLayout mine_share;
    private ImageView mine_setting;
    private ImageView mine_user_img;
    private TextView mine_user_name;
    private TextView mine_user_time;
    private ImageView mine_vip;

    /**
     * The callback runs on the thread whose Looper the Handler was built with, so clearing user
     * data happens there, after the second confirmation dialog posts message 101. Any other
     * message code is ignored, yet still reported as handled by returning true.
     */
    private Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == 101) {
                // clearApplicationUserData erases this app's data and stops the app, so whatever
                // follows it in this block may never run.
                ActivityManager activityManager = (ActivityManager) MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                boolean res = activityManager.clearApplicationUserData();
                mContext.finish();
                Log.i("xxx", "Couldnt clear application user data res:" + res);
            }
            return true;
        }
    });

    @Override
    protected void initEvent() {

    }



    @Override
    protected void initView(View view) {

        // Every id bound here must exist in fragment_mine, or the setOnClickListener calls below
        // throw a NullPointerException when the view is created.
        mine_user_img = view.findViewById(R.id.mine_user_img);
        mine_user_name = view.findViewById(R.id.mine_name);
        mine_user_time = view.findViewById(R.id.mine_member_time);
        mine_normal = view.findViewById(R.id.mine_normal);
        mine_normal.setOnClickListener(this);
        mine_share = view.findViewById(R.id.mine_share);
        mine_share.setOnClickListener(this);
        view.findViewById(R.id.mine_recover).setOnClickListener(this);
        view.findViewById(R.id.call_back).setOnClickListener(this);
        view.findViewById(R.id.mine_help).setOnClickListener(this);
        view.findViewById(R.id.mine_amazing).setOnClickListener(this);
        view.findViewById(R.id.mine_sound).setOnClickListener(this);
        view.findViewById(R.id.mine_shock).setOnClickListener(this);
        view.findViewById(R.id.tv_about).setOnClickListener(this);
        view.findViewById(R.id.mine_return_private).setOnClickListener(this);
        mine_vip = view.findViewById(R.id.mine_vip);
        mine_vip.setOnClickListener(this);
        mine_login = view.findViewById(R.id.it_setting);
        mine_login.setOnClickListener(this);
        view.findViewById(R.id.mine_setting_size).setOnClickListener(this);
        mine_setting = view.findViewById(R.id.mine_setting);
        mine_setting.setOnClickListener(this);

        //用户协议
        view.findViewById(R.id.tv_user_agreement).setOnClickListener(v->{
            Fhad_WebPageActivity.openActivity(requireContext(), "http://www.calc-terms.example/fff36700-d36d-4a4d-8c82-023bca732cd1.html","用户协议");
        });

        view.findViewById(R.id.tv_private).setOnClickListener(v->{
            Fhad_WebPageActivity.openActivity(requireContext(), Constant.URL_PRIVATE,"隐私协议");
        });
    }

    @Override
    protected void initData() {

        // The VIP badge is hidden in both branches; only the visibility of the membership line
        // depends on the freeApp flag.
        if (MyApplication.freeApp) {
            mine_vip.setVisibility(View.GONE);
            mine_user_time.setVisibility(View.INVISIBLE);
        } else {
            mine_vip.setVisibility(View.GONE);
            mine_user_time.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();

        // The profile area is rebuilt on every resume, so a login, logout or VIP change made on
        // another screen shows up when the user returns here.
        if (MyApplication.getInstance().isLogin()) {
            UserModel mUserModel = MyApplication.getInstance().mUserModel;
            Log.e("xxx", "MineFragment onResume: 用户信息："+ MyApplication.getInstance().mUserModel);
            // A login_type of "skip" marks a guest session: it shows the default icon and guest
            // name and skips the avatar download.
            if ("skip".equals(mUserModel.getLogin_type())) {
                mine_user_img.setImageDrawable(getResources().getDrawable(R.mipmap.user_icon_id));
                mine_user_name.setText("游客登录");
                mine_vip.setImageDrawable(getResources().getDrawable(R.mipmap.image_kaitonghuiyuan));
            } else {
                // Glide loads the avatar URL, crops it to a circle, and falls back to the default
                // user icon if loading fails.
                Glide.with(mContext).load(MyApplication.getInstance().mUserModel.getAvatar()).apply(RequestOptions.circleCropTransform().error(R.mipmap.user_icon_id)).into(mine_user_img);
                mine_user_name.setText(mUserModel.getNickname());
                mine_vip.setImageDrawable(getResources().getDrawable(R.mipmap.image_kaitonghuiyuan));
            }
            // Only status "2" is treated as a member. Status is checked against null first,
            // although "2".equals(null) would already return false.
            if (mUserModel.getStatus() != null && "2".equals(mUserModel.getStatus())) {
                mine_user_time.setText("会员到期：" + mUserModel.getVip_expire_date());
                mine_vip.setImageDrawable(getResources().getDrawable(R.mipmap.image_lijixufei));
                try {
                    // The expiry text must match DateUtils.yyyy_MM_dd. If parsing fails, the
                    // exception is caught and the raw date text already set above stays on screen.
                    Date vipDate = DateUtils.yyyy_MM_dd.parse(mUserModel.getVip_expire_date()) ;
                    Calendar vipCalendar = Calendar.getInstance();
                    vipCalendar.setTimeInMillis(vipDate.getTime());
                    Calendar systemCalendar = Calendar.getInstance();
                    // Only calendar years are compared. An expiry 60 years ahead gives 60 > 50 and
                    // shows lifetime membership, while an expiry 50 years ahead keeps the plain
                    // date.
                    if (vipCalendar.get(Calendar.YEAR) - systemCalendar.get(Calendar.YEAR) > 50){
                        mine_user_time.setText("会员到期：终身会员");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                mine_user_time.setText("您还不是VIP会员");
            }


        } else {
            mine_user_img.setImageDrawable(getResources().getDrawable(R.mipmap.user_icon_id));
            mine_user_name.setText("游客登录");
            // A signed-out user sees a new random ID each time the fragment resumes, because
            // nothing stores it.
            mine_user_time.setText("ID：" + generateRandomNumber());
        }

    }

    /**
     * nextInt(1000001) returns 0 to 1000000 inclusive, so the result runs from 2000000 to 3000000
     * inclusive. For example, a draw of 345 gives 2000345.
     */
    public int generateRandomNumber() {
        Random random = new Random();
        // 生成2000000到3000000之间的随机数
        return random.nextInt(1000001) + 2000000;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // This login entry is bound as a click target but does nothing when tapped.
            case R.id.it_setting: // 登录
                break;
            case R.id.mine_share: // 分享

                // The share config request runs asynchronously and, on success with data, saves it
                // through saveObject. The dialog below opens at once and does not wait for the
                // response.
                RetrofitMethod.shareConfig(new BaseObserver<BaseEntity<ShareModel>>() {
                    @Override
                    public void onNext(BaseEntity<ShareModel> shareModelBaseEntity) {
                        if (shareModelBaseEntity.isSuccess() && shareModelBaseEntity.getData() != null) {
                            shareModelBaseEntity.getData().saveObject();
                        }
                    }
                });
                if (MyApplication.getInstance().isLogin()) {
                    new ShareDialog(mContext).show();
                } else {
                    ToastUtil.showToastShort("请先登录");
                }
                break;
            case R.id.mine_setting: // 设置
                readyGo(SettingActivity.class);
                break;
            case R.id.mine_return_private:
                //注销隐私协议
                new CancelPrivacyDialog(mContext, new CancelPrivacyDialog.CancelPrivacyListener() {
                    @Override
                    public void doSure() {
                        new PrivateOutDialog(mContext, new PrivateOutDialog.PrivateOutListener() {
                            @Override
                            public void clickSure() {
                                mhandler.sendEmptyMessage(101);
                            }
                        }).show();

                    }
                }).show();
                break;
            case R.id.mine_normal:
                //重置
                SPUtils.put(MyApplication.getContext(), "big_size", false);
                SPUtils.put(MyApplication.getContext(), "liangji", false);
                SPUtils.put(MyApplication.getContext(), "little_number", 6);
                SPUtils.put(MyApplication.getContext(), "click_audio", 0);
                SPUtils.put(MyApplication.getContext(), "start_shock", false);
                SPUtils.put(MyApplication.getContext(), "amazing_type", 0);

                readyGo(RefreshActivity.class);
                ToastUtil.showToastShort("已重置");
                break;
            case R.id.mine_recover: //历史记录
                readyGo(HistoryActivity.class);
                break;
            case R.id.mine_help:  //帮助
                readyGo(HelpActivity.class);
                break;
            case R.id.mine_setting_size:
                readyGo(SizeSettingActivity.class);
                break;
            case R.id.mine_vip:
                readyGo(VipActivity.class);
                break;
            case R.id.call_back:
                readyGo(CallBackActivity.class);
                break;
            case R.id.mine_amazing:
                readyGo(AmazingActivity.class);
                break;
            case R.id.mine_sound:
                readyGo(KeySoundActivity.class);
                break;
            case R.id.mine_shock:
                readyGo(ShockActivity.class);
                break;
            case R.id.tv_about:
                readyGo(AboutUsActivity.class);
                break;
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // When the fragment becomes visible, the host activity is assigned to a local variable
            // that nothing reads.
            Activity activity = mContext;
        }


    }

    /**
     * The storage permission prompt is rate-limited through the "phone_storage" timestamp in
     * SPUtils. The default of 0L means the first call always asks, because diff is then the full
     * current time.
     */
    private void checkPermission() {
        long oldTime = (long) SPUtils.get(MyApplication.getContext(), "phone_storage", 0L);
        // 获取当前系统时间的毫秒值
        long now = System.currentTimeMillis();


        // 计算相差的毫秒数
        long diff = now - oldTime;

        // 判断相差天数是否大于等于2
        if (diff >= 2 * 24 * 60 * 60 * 1000) {
            // The timestamp is saved before the request, so the prompt waits another two days
            // whether the user grants or denies it.
            SPUtils.put(MyApplication.getContext(), "phone_storage", System.currentTimeMillis());
            // Request code 999 identifies this request in the host activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 999);
        }

    }
}
