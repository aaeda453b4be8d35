/*
 * Application subclass that holds process-wide state: the instance itself, the application context
 * and the current user. onCreate sets these before any activity runs, starts the device and crash
 * helpers, and loads the stored user into mUserModel. The login and membership checks read
 * mUserModel, and saveLogin stores a new user before putting it in place. getDeviceId_2 gives a
 * lasting id when nobody is logged in.
 */
package com.allen.calculator2.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.allen.calculator2.bean.UserModel;
import com.allen.calculator2.utils.CrashHandler;
import com.allen.calculator2.utils.DeviceUtil;
import com.allen.calculator2.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

public class MyApplication extends Application {
    private static MyApplication instance;
    private static Context mContext;
    /**
     * 免费版开关：为 true 时不做会员检查。
     */
    public static boolean freeApp = false;
    /**
     * 当前用户，启动时从 SP 读出，从不为 null。
     */
    public static UserModel mUserModel = new UserModel();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        DeviceUtil.init(this);
        CrashHandler.getInstance().init(this);
        // Replaces the empty model from the field initializer, then fills it from storage through
        // getObject.
        mUserModel = new UserModel();
        mUserModel.getObject();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isLogin() {
        // Logged in means a non-empty token, so a fresh install with nothing stored reports false.
        return !TextUtils.isEmpty(mUserModel.getToken());
    }

    public static void saveLogin(UserModel userModel) {
        userModel.saveObject();
        mUserModel = userModel;
    }

    public static boolean isVip() {
        // Membership needs both a login and a status equal to the string 2.
        return isLogin() && "2".equals(mUserModel.getStatus());
    }

    public static String getContactId() {
        // Logged-in users are identified by user id and everyone else by the device id.
        return isLogin() ? mUserModel.getUser_id() : getDeviceId_2();
    }

    public static String getDeviceId_2() {
        // Generated once and stored under device_id, so later calls return the same value: a
        // random UUID with its four hyphens removed, 32 hex characters.
        String id = (String) SPUtils.get(mContext, "device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtils.put(mContext, "device_id", id);
        }
        return id;
    }

    public static void MobClickAgent(String event) {
        MobclickAgent.onEvent(mContext, event);
    }
}
