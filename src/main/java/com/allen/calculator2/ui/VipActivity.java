/*
 * Runs the membership purchase screen: a three-column grid of price plans fetched from the server,
 * a choice between two payment channels, a countdown, and the user's membership status. The chosen
 * plan index mPos and the channel PAY_TYPE are written by the item and channel clicks and read
 * when the pay button builds an order. A Timer posts to a Handler once a second, which counts down
 * to the end time that onResume reads from SPUtils. Payment creates an order through
 * RetrofitMethod, hands it to Billing, and on success refetches the profile and reruns onResume to
 * refresh the screen.
 */
package com.allen.calculator2.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.calculator2.R;
import com.allen.calculator2.adapter.AbsRecycleAdapter;
import com.allen.calculator2.adapter.SpaceItemDecoration;
import com.allen.calculator2.adapter.VipPriceAdapter;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.bean.UserModel;
import com.allen.calculator2.bean.VipConfigModel;
import com.allen.calculator2.custom.PaySuccessDialog;
import com.allen.calculator2.retrofit.base.BaseObserver;
import com.allen.calculator2.retrofit.http.RetrofitMethod;
import com.allen.calculator2.retrofit.http.bean.BaseEntity;
import com.allen.calculator2.utils.DateUtils;
import com.allen.calculator2.utils.SPUtils;
import com.allen.calculator2.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.allen.calculator2.base.BaseActivity;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.dialog.InteractionAdvertDialog;

import billing.Billing;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends BaseActivity implements View.OnClickListener, AbsRecycleAdapter.OnItemClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    private static final String TAG = "xxx";
    private TextView vip_user_name;
    private ImageView vip_user_img;
    private TextView vip_user_time;
    private LinearLayout vip_login;
    private TextView vip_day;
    private TextView vip_hour;
    private TextView vip_minute;
    private TextView vip_second;
    private RecyclerView vip_recycle;
    private RelativeLayout pay_wx;
    private ImageView pay_wx_img;
    private RelativeLayout pay_ali;
    private ImageView pay_ali_img;
    private TextView pay_price;
    /**
     * Started in initData and cancelled in onDestroy; its task runs off the main thread and only
     * posts a message to the handler.
     */
    private Timer timer;
    private SimpleDateFormat sdf;
    private CheckBox vipCheck;

    @Override
    protected void initView() {
        findViewById(R.id.vip_back).setOnClickListener(this);
        vip_user_name = findViewById(R.id.vip_user_name);
        vip_user_img = findViewById(R.id.vip_user_img);
        vip_user_time = findViewById(R.id.vip_user_time);
        vip_login = findViewById(R.id.vip_login);
        vip_login.setOnClickListener(this);
        vip_day = findViewById(R.id.vip_day);
        vip_hour = findViewById(R.id.vip_hour);
        vip_minute = findViewById(R.id.vip_minute);
        vip_second = findViewById(R.id.vip_second);
        vip_recycle = findViewById(R.id.vip_recycle);
        pay_wx = findViewById(R.id.pay_wx);
        pay_wx.setOnClickListener(this);
        pay_wx_img = findViewById(R.id.pay_wx_img);
        pay_ali = findViewById(R.id.pay_ali);
        pay_ali.setOnClickListener(this);
        pay_ali_img = findViewById(R.id.pay_ali_img);
        pay_price = findViewById(R.id.pay_price);
        pay_price.setOnClickListener(this);
        vipCheck = findViewById(R.id.vip_check);
    }


    /*VIP价格*/
    private ArrayList<VipConfigModel> listBrand;
    private VipPriceAdapter adapter;
    /**
     * Index into listBrand of the chosen plan; it starts at 0 to match the plan preselected in
     * getVipList, and it drives both the price label and the config id that is ordered.
     */
    private int mPos = 0;

    @Override
    protected void initData() {
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        listBrand = new ArrayList<>();
        adapter = new VipPriceAdapter(mContext, listBrand);
        vip_recycle.setLayoutManager(new GridLayoutManager(this, 3));
        vip_recycle.setHasFixedSize(true);
        vip_recycle.setAdapter(adapter);
        vip_recycle.addItemDecoration(new SpaceItemDecoration(10, 15));
        getVipList();
        //倒计时控件
        timer = new Timer();
        // The first tick fires at once (delay 0), then every 1000 ms; the message code does not
        // matter because handleMessage never checks it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0x000000);
            }
        }, 0, 1000);
    }

    private final String ALI = "ali";
    private final String WX = "wx";
    /**
     * Starts as WX and may be changed by getVipList or the channel rows; whatever it holds when
     * the pay button is pressed picks the order type and the Billing call.
     */
    private String PAY_TYPE = WX;
    /**
     * Sent as the third order argument; nothing in this class assigns it a value other than 0.
     */
    private int is_origin = 0;

    private void getVipList() {
        RetrofitMethod.getConfig(new BaseObserver<BaseEntity<List<VipConfigModel>>>() {
            @Override
            public void onNext(BaseEntity<List<VipConfigModel>> entity) {
                List<VipConfigModel> data = entity.getData();
                //给第一个设置选中
                data.get(0).setCheck(true);
                listBrand.addAll(data);
                adapter.notifyDataSetChanged();
                pay_price.setText("支付" + listBrand.get(mPos).getPrice() + "元");
            }
        });

        // F_PayConfirm has to parse as an integer; 0 hides the agreement checkbox, and because the
        // pay handler tests isShown(), a hidden box also skips the agreement check.
        vipCheck.setVisibility(Integer.parseInt(AdvertConfig.freeTimeModel.getF_PayConfirm()) == 0 ? View.GONE : View.VISIBLE);

        //支付宝如果没配置,隐藏支付宝
        if (AdvertConfig.isShowAliPay()) {
            PAY_TYPE = ALI;
            //支付选择
            Glide.with(VipActivity.this).load(R.mipmap.icon_xuanzhong1).into(pay_ali_img);
            Glide.with(VipActivity.this).load(R.mipmap.icon_weixuanzhong).into(pay_wx_img);
            pay_ali.setVisibility(View.VISIBLE);
        } else {
            pay_ali.setVisibility(View.GONE);
        }

        //微信如果没配置,隐藏微信支付
        if (AdvertConfig.isShowWxPay()) {
            PAY_TYPE = WX;
            //支付选择
            Glide.with(VipActivity.this).load(R.mipmap.icon_xuanzhong1).into(pay_wx_img);
            Glide.with(VipActivity.this).load(R.mipmap.icon_weixuanzhong).into(pay_ali_img);
            pay_wx.setVisibility(View.VISIBLE);
        } else {
            pay_wx.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        //recyclerView回调
        adapter.setItemClickListener(new VipPriceAdapter.ItemClickListener() {
            @Override
            public void onClick(int i) {
                // Only mPos and the price label are updated here.
                mPos = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pay_price.setText("支付" + listBrand.get(mPos).getPrice() + "元");
                    }
                });
            }
        });

        //会员协议
        findViewById(R.id.pay_service_agreement).setOnClickListener(view ->
                Fhad_WebPageActivity.openActivity(mContext,"http://www.vip-terms.example/agreement.html","会员协议"));
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            long curTime = System.currentTimeMillis();
            long lingshi = endTime - curTime;
            // When the time is up, a new end 1123200000 ms (13 days) after now is stored and
            // RefreshActivity is opened; the new value reaches endTime only when onResume reads it
            // again.
            if (lingshi <= 0) {
                SPUtils.put(MyApplication.getContext(),"vip_end_time",System.currentTimeMillis()+1123200000);
                readyGo(RefreshActivity.class);
            }
            // Integer division gives whole seconds, minutes and hours, then each unit is reduced
            // modulo the next: 90061000 ms gives 90061 s, 1501 min and 25 h, so 1 day, 25 % 24 = 1
            // h, 1501 % 60 = 1 min and 90061 % 60 = 1 s.
            long date = lingshi / 1000;//秒
            long date2 = date / 60;//分
            long date3 = date2 / 60;//时
            int date_day = (int) (date3 / 24);
            //输出结果
            vip_day.setText("" + date_day);
            date3 = date3 % 24;
            date2 = date2 % 60;
            date = date % 60;
            String time = sdf.format(new Date(lingshi));
            String[] timess = time.split(":");
            vip_hour.setText("" + date3);
            vip_minute.setText("" + date2);
            vip_second.setText("" + date);
        }
    };

    /**
     * Epoch milliseconds at which the countdown reaches zero.
     */
    private long endTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further scheduled ticks, so no more messages are posted once the screen
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default passed is the current time; when it is what comes back, the next tick finds
        // no time left and takes the reset path.
        endTime = (Long) SPUtils.get(MyApplication.getContext(),"vip_end_time",System.currentTimeMillis());
        Log.e(TAG, "onResume: 结束时间" + SPUtils.get(MyApplication.getContext(),"vip_end_time",System.currentTimeMillis())+"当前时间"+System.currentTimeMillis() );
        if (MyApplication.isLogin()) {
            UserModel mUserModel = MyApplication.getInstance().mUserModel;
            Log.e(TAG, "onResume: 用户信息" + mUserModel);
            //头像
            if ("skip".equals(mUserModel.getLogin_type())) {
                vip_user_img.setImageDrawable(getResources().getDrawable(R.mipmap.user_icon_id));
                vip_user_name.setText("游客登录");
            } else {
                Glide.with(mContext).load(MyApplication.getInstance().mUserModel.getAvatar()).apply(RequestOptions.circleCropTransform().error(R.mipmap.user_icon_id)).into(vip_user_img);
                vip_user_name.setText(mUserModel.getNickname());
            }
            //用户到期时间
            if (mUserModel.getStatus() != null && "2".equals(mUserModel.getStatus())) {
                vip_user_time.setText("会员到期：" + mUserModel.getVip_expire_date());
                //大于50年为终身VIP
                try {
                    // If the parsed expiry year is more than 50 beyond the current year, the label
                    // changes to lifetime membership; a parse failure is only printed and leaves
                    // the plain expiry date shown.
                    Date parse = DateUtils.yyyy_MM_dd.parse(mUserModel.getVip_expire_date());
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTimeInMillis(parse.getTime());
                    Calendar calendar2  = Calendar.getInstance();
                    if (calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR) > 50) {
                        vip_user_time.setText("会员到期：终身会员");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                vip_user_time.setText("您还不是VIP会员");
            }
        }
    }

    @Override
    public void onClick(View v) {
        Integer selected = R.mipmap.icon_xuanzhong1;
        Integer unSelected = R.mipmap.icon_weixuanzhong;
        switch (v.getId()) {
            case R.id.vip_back:
                finish();
                break;
            case R.id.vip_login:
                // Only a logged-in guest is sent to LoginActivity from here; any other tap on this
                // area does nothing.
                if (MyApplication.getInstance().isLogin()) {
                    if ("skip".equals(MyApplication.getInstance().mUserModel.getLogin_type())) {
                        readyGo(LoginActivity.class);
                    }
                }
                break;
            case R.id.pay_wx:
                PAY_TYPE = WX;
                Glide.with(this).load(selected).into(pay_wx_img);
                Glide.with(this).load(unSelected).into(pay_ali_img);
                break;
            case R.id.pay_ali:
                PAY_TYPE = ALI;
                Glide.with(this).load(selected).into(pay_ali_img);
                Glide.with(this).load(unSelected).into(pay_wx_img);
                break;
            case R.id.pay_price:
                Log.e(TAG, "onClick: 支付");
                //是否登录
                if (!MyApplication.getInstance().isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                //阅读并同意开通vip服务协议
                if (vipCheck.isShown() && !vipCheck.isChecked()) {
                    ToastUtil.showToastShort("需要同意会员服务协议！");
                    return;
                }

                doPay(listBrand.get(mPos).getConfig_id());
                break;
        }
    }

    private void doPay(int id) {
        // Any PAY_TYPE other than WX is sent as ALI.
        RetrofitMethod.order(id, PAY_TYPE.equals(WX) ? WX : ALI, is_origin, new BaseObserver<BaseEntity<Object>>() {
            @Override
            public void onNext(BaseEntity<Object> entity) {
                try {
                    // The order data is round-tripped through Gson into a JSONObject so fields can
                    // be read by key; a missing order_id, trade_no or, for ali, link throws
                    // JSONException, which is only printed, and no payment starts.
                    JSONObject data = new JSONObject(new Gson().toJson(entity.getData()));
                    String order_id = data.getString("order_id");
                    String trade_no = data.getString("trade_no");
                    PayActivity.OnPayResultListener resultListener = new PayActivity.OnPayResultListener() {
                        @Override
                        public void onSuccess(String order_id, String trade_no) {
                            // After a successful payment the profile is fetched again, so
                            // membership status and expiry come from the server.
                            RetrofitMethod.baseInfo(new BaseObserver<BaseEntity<UserModel>>() {
                                @Override
                                public void onNext(BaseEntity<UserModel> entity) {
                                    UserModel data2 = entity.getData();
                                    // The fetched model gets the stored user_id and token, with
                                    // "0" as fallback, before the entity's data is saved as the
                                    // login.
                                    data2.setUser_id((String) SPUtils.get(MyApplication.getContext(),"user_id","0"));
                                    data2.setToken((String) SPUtils.get(MyApplication.getContext(),"token","0"));
                                    MyApplication.getInstance().saveLogin(entity.getData());
                                    //读取本地信息
                                    VipActivity.this.onResume();
                                    //显示支付成功弹窗
                                    if (TextUtils.isEmpty(data2.getLogin_type()) || "skip".equals(data2.getLogin_type())) {
                                        new PaySuccessDialog(VipActivity.this.mContext).show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(Exception e) {
                            Toast.makeText(VipActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();

                            // On failure a toast and an ad dialog are shown, and dismissing that
                            // dialog closes this screen.
                            InteractionAdvertDialog interactionAdvertDialog = new InteractionAdvertDialog(mContext);
                            interactionAdvertDialog.setCallback(new InteractionAdvertDialog.OnDialogCallback() {
                                @Override
                                public void onDialogDismiss(AppCompatActivity ac) {
                                    finish();
                                }
                            });
                            interactionAdvertDialog.show();
                        }
                    };

                    // The wx path gives Billing the order_id and trade_no, while the ali path
                    // gives it the link string from the order data.
                    if (TextUtils.equals(PAY_TYPE, WX)) {
                        doPay_weixin(data, resultListener);
                    } else {
                        doPay_Ali(data.getString("link"), resultListener);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void doPay_weixin(JSONObject data, PayActivity.OnPayResultListener resultListener) throws JSONException {
        // The listener's two methods are passed as method references for Billing's success and
        // failure callbacks.
        Billing.pay(data.getString("order_id"), data.getString("trade_no"), resultListener::onSuccess, resultListener::onFailed);
    }

    private void doPay_Ali(String sign, PayActivity.OnPayResultListener resultListener) {
        Billing.pay(sign, resultListener::onSuccess, resultListener::onFailed);
    }

    public interface OnPayResultListener {
        void onSuccess(String order_id, String trade_no);

        void onFailed(Exception e);
    }


    @Override
    public void onItemClick(int position, View v) {

    }
}
