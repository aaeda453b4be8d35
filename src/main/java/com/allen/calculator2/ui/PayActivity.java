/*
 * Checkout screen: the product id and price come from the launching bundle, the user picks WeChat
 * (WX) or Alipay (ALI), and tapping the price creates an order on the server. The order data is
 * handed to Billing.pay, whose success and failure callbacks go through OnPayResultListener. On
 * success the user profile is fetched again and saved as the login; on failure a toast and an
 * interaction ad dialog appear, and dismissing that dialog closes the screen.
 */
package com.allen.calculator2.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.bean.UserModel;
import com.allen.calculator2.custom.PaySuccessDialog;
import com.allen.calculator2.retrofit.base.BaseObserver;
import com.allen.calculator2.retrofit.http.RetrofitMethod;
import com.allen.calculator2.retrofit.http.bean.BaseEntity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.allen.calculator2.base.BaseActivity;
import com.allen.calculator2.utils.SPUtils;
import com.thl.thl_advertlibrary.dialog.InteractionAdvertDialog;

import billing.Billing;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout pay_wx;
    private ImageView pay_wx_img;
    private LinearLayout pay_ali;
    private ImageView pay_ali_img;
    /**
     * Product id from the extras, sent with the order; Bundle.getInt yields 0 when the key is
     * absent.
     */
    private int id;
    /**
     * Shown only in the pay label by onResume; the charged amount is decided by the server order.
     */
    private String price;
    private TextView pay_price;
    private final String TAG = "xxx";

    private final String ALI = "ali";
    private final String WX = "wx";

    /**
     * Starts as WX and is switched by the two payment rows in onClick; doPay reads it when the
     * order is created.
     */
    private String PAY_TYPE = WX;
    /**
     * Sent as is_origin with every order; nothing here changes it from 0.
     */
    private int is_origin = 0;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        id = extras.getInt("id");
        price = extras.getString("price");
        Log.e("xxx", "getBundleExtras: 商品ID：" + id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also called directly after a successful payment so the label is redrawn.
        pay_price.setText("支付" + price + "元");
    }

    @Override
    protected void initView() {
        findViewById(R.id.pay_back).setOnClickListener(this);
        pay_wx = (LinearLayout) findViewById(R.id.pay_wx);
        pay_wx.setOnClickListener(this);
        pay_wx_img = (ImageView) findViewById(R.id.pay_wx_img);
        pay_ali = (LinearLayout) findViewById(R.id.pay_ali);
        pay_ali.setOnClickListener(this);
        pay_ali_img = (ImageView) findViewById(R.id.pay_ali_img);
        pay_price = (TextView) findViewById(R.id.pay_price);
        pay_price.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_back:
                finish();
                break;

            case R.id.pay_wx:
                // Radio-style toggle: the chosen row gets the selected icon and the other row the
                // unselected one.
                PAY_TYPE = WX;
                Integer iconxz = R.mipmap.icon_xuanzhong1;
                Integer iconwx = R.mipmap.icon_weixuanzhong;
                Glide.with(this).load(iconxz).into(pay_wx_img);
                Glide.with(this).load(iconwx).into(pay_ali_img);
                break;

            case R.id.pay_ali:
                PAY_TYPE = ALI;
                Integer iconxz2 = R.mipmap.icon_xuanzhong1;
                Integer iconwx2 = R.mipmap.icon_weixuanzhong;
                Glide.with(this).load(iconxz2).into(pay_ali_img);
                Glide.with(this).load(iconwx2).into(pay_wx_img);
                break;

            case R.id.pay_price:
                Log.e("xxx", "onClick: 支付");
                doPay();
                break;

        }
    }

    private void doPay() {
        // PAY_TYPE can only be WX or ALI here, so the ternary just passes the matching constant.
        RetrofitMethod.order(id, PAY_TYPE.equals(WX) ? WX : ALI, is_origin, new BaseObserver<BaseEntity<Object>>() {
            @Override
            public void onNext(BaseEntity<Object> objectBaseEntity) {
                try {
                    // The data is typed as Object, so it is turned back into JSON text with Gson
                    // and parsed as a JSONObject; a missing key makes getString throw, which the
                    // catch below only prints.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(objectBaseEntity.getData()));
                    String order_id = jsonObject.getString("order_id");
                    String trade_no = jsonObject.getString("trade_no");

                    OnPayResultListener payResultListener = new OnPayResultListener() {
                        @Override
                        public void onSuccess(String orderId, String tradeNo) {
                            // After payment the profile is fetched again so the saved login picks
                            // up the changed account state.
                            RetrofitMethod.baseInfo(new BaseObserver<BaseEntity<UserModel>>() {
                                @Override
                                public void onNext(BaseEntity<UserModel> userModelBaseEntity) {
                                    UserModel userModel = userModelBaseEntity.getData();
                                    // As in login, the id and token are taken from SPUtils,
                                    // default "0", instead of from the response.
                                    userModel.setUser_id((String) SPUtils.get(MyApplication.getContext(), "user_id", "0"));
                                    userModel.setToken((String) SPUtils.get(MyApplication.getContext(), "token", "0"));
                                    MyApplication.getInstance().saveLogin(userModelBaseEntity.getData());
                                    onResume();

                                    // The success dialog appears only when the login type is empty
                                    // or "skip"; other logged-in users get just the refreshed
                                    // label.
                                    if (TextUtils.isEmpty(userModel.getLogin_type()) || "skip".equals(userModel.getLogin_type())) {
                                        PaySuccessDialog paySuccessDialog = new PaySuccessDialog(mContext);
                                        paySuccessDialog.show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(Exception e) {
                            Toast.makeText(PayActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
                            // Dismissing the dialog is what finishes this activity after a failed
                            // payment.
                            InteractionAdvertDialog closedAdvertDialog = new InteractionAdvertDialog(mContext);
                            closedAdvertDialog.setCallback(new InteractionAdvertDialog.OnDialogCallback() {
                                @Override
                                public void onDialogDismiss(AppCompatActivity activity) {
                                    PayActivity.this.finish();
                                }
                            });
                            closedAdvertDialog.show();
                        }
                    };

                    // WX passes order_id and trade_no to Billing; ALI reads "link" from the same
                    // response and passes it as the sign argument.
                    if (TextUtils.equals(PAY_TYPE, WX)) {
                        doPay_weixin(jsonObject, payResultListener);
                    } else {
                        String link = jsonObject.getString("link");
                        doPay_Ali(link, payResultListener);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    private void doPay_Ali(String sign, OnPayResultListener payResultListener) {
        Billing.pay(sign, payResultListener::onSuccess, payResultListener::onFailed);
    }

    private void doPay_weixin(JSONObject jsonObject, OnPayResultListener payResultListener) throws JSONException {
        Billing.pay(jsonObject.getString("order_id"), jsonObject.getString("trade_no"), payResultListener::onSuccess, payResultListener::onFailed);
    }

    /**
     * Lets both Billing.pay calls share one set of handlers through the method references in
     * doPay_Ali and doPay_weixin.
     */
    public interface OnPayResultListener {
        void onSuccess(String orderId, String tradeNo);

        void onFailed(Exception e);
    }

}
