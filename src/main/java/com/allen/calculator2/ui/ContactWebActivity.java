/*
 * Sends the user straight on to an in-app customer-service chat page. initEvent first replaces the
 * default agent id, nickname and avatar with any non-empty values from AdvertConfig.freeTimeModel.
 * It then builds a contact URL with ContactUtil and opens it in Fhad_WebPageActivity under a fixed
 * title. Finally it finishes this activity, so its own WebView is never loaded here. getContactUrl
 * builds a similar chat URL by hand from Constant.BASE_URL and the same fields.
 */
package com.allen.calculator2.ui;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.base.BaseActivity;
import com.allen.calculator2.constants.Constant;
import com.allen.calculator2.utils.PackageUtil;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.utils.ContactUtil;

public class ContactWebActivity extends BaseActivity {

    private WebView conWeb;

    /**
     * Fixed avatar URL that is passed to ContactUtil for the page that gets opened; initEvent
     * never overrides it.
     */
    private final String userImg = "https://cdn.example/chat/imgs/ic_yonghu.png";
    /**
     * Default agent fields. initEvent replaces each one separately, and only when freeTimeModel
     * supplies a non-empty value for it.
     */
    private String custom_id = "24";
    private String custom_nickname = "%E5%AE%A2%E6%9C%8D222";
    private String custom_avatar = "https://cdn.example/chat/imgs/ic_kefu.png";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_web;
    }

    @Override
    protected void initView() {
        conWeb = findViewById(R.id.con_web);
        // setWebContentsDebuggingEnabled exists only from API 19 (KITKAT), so calling it on older
        // devices would fail. Only a debuggable build opens its web pages to a debugger.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.contact_web_back).setOnClickListener(view -> finish());

        // With no freeTimeModel all three defaults stay. Otherwise TextUtils.isEmpty treats a null
        // or empty model value alike and keeps the default for that field.
        if (AdvertConfig.freeTimeModel != null) {
            custom_id = TextUtils.isEmpty(AdvertConfig.freeTimeModel.getCustom_id()) ? custom_id : AdvertConfig.freeTimeModel.getCustom_id();
            custom_nickname = TextUtils.isEmpty(AdvertConfig.freeTimeModel.getCustom_nickname()) ? custom_nickname : AdvertConfig.freeTimeModel.getCustom_nickname();
            custom_avatar = TextUtils.isEmpty(AdvertConfig.freeTimeModel.getCustom_avatar()) ? custom_avatar : AdvertConfig.freeTimeModel.getCustom_avatar();
        }

        // This url uses the agent avatar and the package name and is only logged. The page
        // actually opened by the next call is built with userImg and the app name instead.
        String url = ContactUtil.getContactUrl(mContext, MyApplication.getContactId(), custom_avatar, custom_nickname, PackageUtil.getPackageName(), "yingyongbao");
        Log.e("xxx", "initEvent: " + url);
        Fhad_WebPageActivity.openActivity(mContext, ContactUtil.getContactUrl(mContext, MyApplication.getContactId(), userImg, custom_nickname, mContext.getResources().getString(R.string.app_name), "yingyongbao"), "在线客服");
        // Finishing right after the launch means leaving the web page returns to whatever started
        // this activity, not to this screen.
        finish();
    }

    @Override
    protected void initData() {

    }

    /**
     * Concatenates the query string with no encoding step, so every value, including the custom_
     * fields as last set by initEvent, goes in exactly as stored.
     */
    public String getContactUrl() {
        return Constant.BASE_URL + "/chat-client/?user_id=" + MyApplication.getContactId() + "&device_id=" + "20230314" +
                "&avatar=" + "https://cdn.example/chat/imgs/ic_yonghu.png" + "&nickname=" + "用户" +
                "&package_name=" + PackageUtil.getPackageName() + "&channel=" + "yingyongbao" +
                "&custom_id=" + custom_id + "&custom_nickname=" + custom_nickname + "&custom_avatar=" + custom_avatar +
                "&app_name=" + mContext.getResources().getString(R.string.app_name) + "&app_version=" + PackageUtil.getVersionName();
    }

}
