/*
 * Phone-number login screen: the user types a mobile number, asks for an SMS code, enters it and
 * submits it, and only after the SMS service confirms the code does the activity bind the user on
 * the server and store the login. BaseActivity drives setup through initView (finding views),
 * initData (status bar and receiver) and initEvent (listeners), so views must be found before
 * listeners are attached. Every action that reaches a service first requires the consent checkbox.
 * The SMS event handler is registered only in sendCode, so a code submission is answered only
 * after a code was requested here; a successful bind broadcasts an action that this activity's own
 * receiver answers with a toast.
 */
package com.allen.calculator2.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.bean.UserModel;
import com.allen.calculator2.bean.request.Req_login;
import com.allen.calculator2.constants.Constant;
import com.allen.calculator2.constants.URLConfig;
import com.allen.calculator2.retrofit.base.BaseObserver;
import com.allen.calculator2.retrofit.http.RetrofitMethod;
import com.allen.calculator2.retrofit.http.bean.BaseEntity;
import com.allen.calculator2.utils.SPUtils;
import com.allen.calculator2.utils.ToastUtil;
import com.blankj.rxbus.RxBus;
import com.allen.calculator2.base.BaseActivity;
import com.green.mainlibrary.utils.Gather;
import com.green.mainlibrary.utils.LoginUtils;
import com.mob.MobSDK;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.tino.tino_statusbar.StatusBarTransluteUtils;

import java.lang.ref.WeakReference;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    private TextView amTvLogin;
    private TextView amBtnGet;
    private EditText amEtSms;
    private EditText amEtPhone;
    private ImageView alBtnLoginWx;
    private ImageView alBtnLoginQq;
    private TextView alTvSkip;
    private EditText alInvitationCode;
    private TextView alTvWelcome;
    private CheckBox loginCheck;
    private TextView alTvUserAgreement;
    private TextView alTvPrivate;

    private int auth_type = 1;
    /**
     * Created with the activity, registered in initData and unregistered in onDestroy; the two
     * calls must stay paired, since unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private LoginBroadcastReceiver loginBroadcastReceiver = new LoginBroadcastReceiver();
    /**
     * Null until sendCode runs; keeps the one handler given to SMSSDK so it can be swapped on each
     * code request and removed in onDestroy.
     */
    private EventHandler eventHandler;
    /**
     * Read by Skip: "pay" just closes this screen, any other value goes to MainActivity.
     */
    private String comeFrom = "login";

    @Override
    protected void initView() {

        amEtSms = (EditText) findViewById(R.id.al_et_sms);
        amBtnGet = (TextView) findViewById(R.id.al_btn_get);
        amTvLogin = (TextView) findViewById(R.id.al_tv_login);
        alBtnLoginQq = (ImageView) findViewById(R.id.al_btn_login_qq);
        alBtnLoginWx = (ImageView) findViewById(R.id.al_btn_login_wx);
        alTvSkip = findViewById(R.id.al_tv_skip);
        amEtPhone = findViewById(R.id.al_et_phone);
        alInvitationCode = findViewById(R.id.al_invitation_code);
        loginCheck = findViewById(R.id.login_check);
        alTvUserAgreement = findViewById(R.id.tv_user_privacy);
        alTvPrivate = findViewById(R.id.tv_secret_privacy);
    }

    @Override
    protected void initData() {
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        // Same action string that doBinder broadcasts after a successful bind, so this activity's
        // receiver hears its own login.
        IntentFilter intentFilter = new IntentFilter("com.android.login");
        registerReceiver(loginBroadcastReceiver, intentFilter);
    }

    //验证码登录
    @Override
    protected void initEvent() {
        // Persists the consent state as 1 or 0 under "launch_protocol_login"; the buttons below
        // check loginCheck.isChecked() directly, not the stored value.
        loginCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    SPUtils.put(MyApplication.getContext(), "launch_protocol_login",1);
                }else {
                    SPUtils.put(MyApplication.getContext(), "launch_protocol_login",0);
                }
            }
        });

        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> Fhad_WebPageActivity
                .openActivity(this, "http://www.agreement-host.example/fff36700-d36d-4a4d-8c82-023bca732cd1.html", "用户协议"));
        findViewById(R.id.tv_private).setOnClickListener(v -> Fhad_WebPageActivity.openActivity
                (this, Constant.URL_PRIVATE, "隐私协议"));
        // Checks run in order empty number, number format, consent; the countdown and the SMS
        // request start only when all three pass.
        amBtnGet.setOnClickListener(v -> {
            //获取手机号
            if (amEtPhone.getText().toString().equals("")) {
                Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else if (!LoginUtils.isMobile(amEtPhone.getText().toString())) {//手机号是否正确
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else {
                if (!loginCheck.isChecked()){
                    ToastUtil.showToastShort("请同意隐私政策");
                    return;
                }

                // Reports the policy grant to MobSDK before the SMS SDK is asked to send anything.
                MobSDK.submitPolicyGrantResult(true, null);
                // Starts a countdown on the button with 60 and 1 as its counts; the button is
                // passed inside a WeakReference so this reference does not keep it alive.
                LoginUtils.startTimer(new WeakReference<>(amBtnGet), "获取验证码", 60, 1);
                sendCode(amEtPhone.getText().toString());
            }
        });

        // Errors appear inline on the fields through setError rather than as toasts; the consent
        // check comes last, after the inputs are valid.
        amTvLogin.setOnClickListener(v -> {
            if (TextUtils.isEmpty(amEtPhone.getText())) {
                amEtPhone.setError("手机号不可为空");
                return;
            }
            if (!LoginUtils.isMobile(amEtPhone.getText().toString())) {
                amEtPhone.setError("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(amEtSms.getText())) {
                amEtSms.setError("验证码不可为空");
                return;
            }

            if (!loginCheck.isChecked()){
                ToastUtil.showToastShort("请同意隐私政策");
                return;
            }

            // The result is not returned here; it arrives later in the afterEvent of the handler
            // registered by sendCode, as EVENT_SUBMIT_VERIFICATION_CODE.
            SMSSDK.submitVerificationCode("86", amEtPhone.getText().toString(), amEtSms.getText().toString());
        });

        alTvSkip.setOnClickListener(v -> Skip());

        alBtnLoginQq.setOnClickListener(v -> {
            if (!loginCheck.isChecked()){
                ToastUtil.showToastShort("请同意隐私政策");
                return;
            }
        });

        alBtnLoginWx.setOnClickListener(v -> {
            if (!loginCheck.isChecked()){
                ToastUtil.showToastShort("请同意隐私政策");
                return;
            }

        });

        alTvUserAgreement.setOnClickListener(v -> Fhad_WebPageActivity.openActivity(mContext,"http://www.agreement-host.example/fff36700-d36d-4a4d-8c82-023bca732cd1.html","用户协议"));

        alTvPrivate.setOnClickListener(v -> Fhad_WebPageActivity.openActivity(mContext,URLConfig.PRIVACY_POLICY,"隐私政策"));

    }

    /**
     * Replaces the SMS event handler and then requests a code for s; the same handler later
     * receives the result of the login button's code submission.
     */
    public void sendCode(final String s) {
        // Removing the old handler first keeps exactly one registered, so pressing "get code"
        // twice cannot make one submission call doLogin_Photo twice.
        SMSSDK.unregisterEventHandler(eventHandler);
        SMSSDK.registerEventHandler(eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Log.e("xxx",event+"Result"+result+"Object"+data);
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        Log.d(TAG, "提交验证码成功");
                        // Uses s, the number captured when the code was requested, not the field's
                        // current text, so editing the number afterwards does not change who is
                        // bound.
                        doLogin_Photo(s);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Log.d(TAG, "获取验证码成功");
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        //返回支持发送验证码的国家列表
                        Log.d(TAG, "返回支持发送验证码的国家列表");
                    }
                } else {
                    Log.d(TAG, "验证失败");
                    ((Throwable) data).printStackTrace();
                    // The toast is posted through runOnUiThread so it shows on the main thread
                    // whatever thread delivers afterEvent.
                    runOnUiThread(() -> Toast.makeText(mContext, "发送失败，请稍后再试", Toast.LENGTH_SHORT).show());
                }
            }
        });
        // Requests the code for s with "86" as the zone argument; success is only logged, as
        // EVENT_GET_VERIFICATION_CODE.
        SMSSDK.getVerificationCode("9452879", "86", s);
    }


    /**
     * Builds the bind request from the number, the literal "mobile" in the code field and the
     * device id from Gather.getMCode; doBinder forwards only code, account, avatar, nickname and
     * mobile, so the device id is not passed to bindUser.
     */
    private void doLogin_Photo(String s) {

        Req_login req_login = new Req_login();
        req_login.setMobile(s);
        req_login.setCode("mobile");
        req_login.setDevice_id(Gather.getMCode(this));
        doBinder(req_login);
    }

    /**
     * With comeFrom still at its initial "login", skipping opens MainActivity and closes this
     * screen through readyGoThenKill.
     */
    private void Skip() {
        if (comeFrom.equals("pay")) {
            LoginActivity.this.finish();
        } else {
            readyGoThenKill(MainActivity.class);
        }
    }

    private void doBinder(Req_login req_login) {

        // A successful response stores the user and finishes this activity; a failed one only
        // shows the server's message and leaves the screen open for another try.
        RetrofitMethod.bindUser(req_login.getCode(), req_login.getAccount(), req_login.getAvatar(), req_login.getNickname(), req_login.getMobile(), new BaseObserver<BaseEntity<UserModel>>() {
            @Override
            public void onNext(BaseEntity<UserModel> userModelBaseEntity) {
                if (userModelBaseEntity.isSuccess()) {
                    UserModel userModel = userModelBaseEntity.getData();
                    // The id and token from the response are replaced with the values saved in
                    // SPUtils, defaulting to "0", before the model is saved as the login.
                    userModel.setUser_id((String) SPUtils.get(LoginActivity.this, "user_id", "0"));
                    userModel.setToken((String) SPUtils.get(LoginActivity.this, "token", "0"));
                    MyApplication.getInstance().saveLogin(userModel);
                    // Picked up by LoginBroadcastReceiver, which shows the success toast just
                    // before the activity finishes.
                    Intent mIntent = new Intent("com.android.login");
                    LoginActivity.this.sendBroadcast(mIntent, null);
                    mContext.finish();

                } else {
                    Toast.makeText(LoginActivity.this, userModelBaseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Detaches the SMS handler so later SMS events no longer call into this destroyed
        // activity.
        SMSSDK.unregisterEventHandler(eventHandler);
        unregisterReceiver(loginBroadcastReceiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Listens for the action sent by doBinder and only shows a success toast; the login itself was
     * already saved before the broadcast.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("chang", "onReceive:" + intent.getAction());
            if (intent.getAction().equals("com.android.login")) {
                ToastUtil.showToastShort("登录成功");
            }
        }
    }
}
